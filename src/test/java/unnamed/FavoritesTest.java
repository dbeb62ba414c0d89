/*
 * These tests seed two playlists and three videos through the content provider, start the app and
 * open Favorites, then drive the screen through its playlist spinner, its rename, delete and drag
 * buttons and the dialogs those buttons open. They check the rows shown, the History table and the
 * latest toast. pick, press and ok each end with AppStart.settle() so the screen has handled the
 * action before the next assertion. Renames, deletes and broadcasts reload the screen later, so
 * those steps poll with waitFor instead.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import video.music.player.citadel.R;
import video.music.player.citadel.database.MyProvider;
import video.music.player.citadel.dragsortlist.DragSortListView;

/**
 * The Favorites screen, renaming, deleting and reordering playlists.
 */
public class FavoritesTest extends AppTestBase {

  /**
   * The rows are inserted before start(), so the screen's first load already sees both playlists
   * and all three videos.
   */
  @Before
  public void fillFavorites() throws Exception {
    addPlaylist("Rock");
    addPlaylist("Jazz");
    // A is second in Rock and first overall, and B is the reverse, so Rock lists B, A while All
    // videos lists A, B, C.
    addVideo("1", "A", "Rock", 1, 0);
    addVideo("2", "B", "Rock", 0, 1);
    addVideo("3", "C", "Jazz", 0, 2);
    start();
    open(R.id.menuFavorites);
  }

  private static void addPlaylist(String name) {
    ContentValues values = new ContentValues();
    values.put("playlist_name", name);
    RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.PLAYLISTS_URI, values);
  }

  private static void addVideo(String id, String name, String playlist, int inPlaylist, int inAll) {
    ContentValues values = new ContentValues();
    values.put("track_id", id);
    values.put("track_name", name);
    // The id is appended to a fixed prefix, so each one-digit id gives a distinct value, and the
    // first test reads B's back from its row.
    values.put("publishedAt", "2026-12-0" + id);
    // The stream is built from the name, so a played item can be matched back to its video by
    // path.
    values.put("stream", "https://example.org/" + name + ".mp4");
    values.put("type", "mp4");
    values.put("playlist_name", playlist);
    values.put("position_playlist", inPlaylist);
    values.put("position_video", inAll);
    RuntimeEnvironment.getApplication().getContentResolver().insert(MyProvider.VIDEOS_URI, values);
  }

  private Spinner spinner() {
    return (Spinner) activity.findViewById(R.id.spinnerPlaylist);
  }

  /**
   * Reads every spinner entry in adapter order, so assertions compare the whole list, including
   * its first entry, which is not a stored playlist.
   */
  private List<String> playlists() {
    List<String> names = new ArrayList<>();
    for (int i = 0; i < spinner().getCount(); i++) {
      names.add((String) spinner().getItemAtPosition(i));
    }
    return names;
  }

  private void pick(int position) throws InterruptedException {
    spinner().setSelection(position);
    AppStart.settle();
  }

  /** Presses a Favorites button and answers the dialog it opens. */
  private AlertDialog press(int buttonId) throws InterruptedException {
    activity.findViewById(buttonId).performClick();
    AppStart.settle();
    // getLatestAlertDialog returns whatever dialog Robolectric recorded last, so callers rely on
    // the click having opened a new one.
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  private void ok(AlertDialog dialog) throws InterruptedException {
    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    AppStart.settle();
  }

  /** Runs the main looper, its clock too, until the screen's reload has come. */
  private static void waitFor(BooleanSupplier done) throws InterruptedException {
    // Each round sleeps 20 ms of real time so background work can finish, then moves the looper
    // clock 500 ms to run what it posted. After 100 rounds it gives up quietly, and the assertion
    // that follows reports the failure.
    for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
      Thread.sleep(20);
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }
  }

  @Test
  public void playlistsListTheirVideosAndPlayThem() throws Exception {
    assertEquals(Arrays.asList("All videos", "Rock", "Jazz"), playlists());
    assertEquals(Arrays.asList("A", "B", "C"), titles(list()));
    // Position 1 is Rock, whose rows follow position_playlist: B (0) before A (1).
    pick(1);
    assertEquals(Arrays.asList("B", "A"), titles(list()));
    View row = list().getAdapter().getView(0, null, list());
    assertEquals("2026-12-02", ((TextView) row.findViewById(R.id.titlePublishedAt)).getText());

    // Row 1 of Rock is A. The intent carries the list and the tapped index, which must point back
    // at A's stream, and the tap stores a History row for track 1.
    Intent intent = tap(list(), 1);
    ArrayList<MediaItem> items = intent.getParcelableArrayListExtra("EXTRA_VIDEOS");
    assertEquals("https://example.org/A.mp4", items.get(intent.getIntExtra("EXTRA_POSITION", -1)).getPath());
    assertEquals(1, activity.getContentResolver().query(MyProvider.HISTORY_URI, null,
      "track_id = ?", new String[]{"1"}, null).getCount());
  }

  @Test
  public void renamingAPlaylistRenamesItsVideosToo() throws Exception {
    pick(1);
    AlertDialog dialog = press(R.id.favoriteRename);
    // Confirming the unchanged name gives the nothing-to-update toast.
    ok(dialog);
    assertEquals(activity.getString(R.string.msg_nothing_update), ShadowToast.getTextOfLatestToast());
    dialog = press(R.id.favoriteRename);
    ((EditText) dialog.findViewById(R.id.titleEdit)).setText(" ");
    ok(dialog);
    assertEquals(activity.getString(R.string.msg_cannot_edit_empty_filed),
      ShadowToast.getTextOfLatestToast());

    dialog = press(R.id.favoriteRename);
    ((EditText) dialog.findViewById(R.id.titleEdit)).setText("Blues");
    ok(dialog);
    waitFor(() -> playlists().contains("Blues"));
    assertEquals(Arrays.asList("All videos", "Blues", "Jazz"), playlists());
    // The renamed playlist keeps Rock's place in the spinner and still lists B, A, so its videos
    // followed the new name.
    assertEquals(Arrays.asList("B", "A"), titles(list()));
  }

  @Test
  public void deletingKeepsOrRemovesTheVideosAsTheCheckboxSays() throws Exception {
    // Position 2 is Jazz. Deleting it with the checkbox left clear drops it from the spinner and
    // jumps back to All videos, where C is still listed.
    pick(2);
    ok(press(R.id.favoriteDelete));
    waitFor(() -> spinner().getCount() == 2);
    assertEquals(Arrays.asList("All videos", "Rock"), playlists());
    assertEquals(0, spinner().getSelectedItemPosition());
    assertEquals(Arrays.asList("A", "B", "C"), titles(list()));

    pick(1);
    AlertDialog dialog = press(R.id.favoriteDelete);
    ((CheckBox) dialog.findViewById(R.id.checkboxIsRemoveItems)).setChecked(true);
    ok(dialog);
    waitFor(() -> spinner().getCount() == 1);
    assertEquals(0, spinner().getSelectedItemPosition());
    assertEquals(Arrays.asList("C"), titles(list()));
  }

  @Test
  public void theScreenReloadsAfterEachReturnAndStopsRetryingOnceLeft() throws Exception {
    // Two full leave-and-return cycles come before the broadcast, so the reload it triggers has to
    // work after each return.
    controller.pause().stop().restart().start().resume();
    controller.pause().stop().restart().start().resume();
    addPlaylist("Blues");
    activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
    waitFor(() -> playlists().contains("Blues"));
    assertEquals(Arrays.asList("All videos", "Rock", "Jazz", "Blues"), playlists());

    // The second broadcast is sent just before leaving for Videos. Duration.ZERO from
    // getNextScheduledTaskTime means no looper task is still queued after 5 s, so nothing that
    // broadcast started survived leaving the screen.
    activity.sendBroadcast(new Intent("ACTION_UPDATE_MAIN_FAVORITE"));
    open(R.id.menuVideos);
    shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
    assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
  }

  /** Drags a row of the drag dialog's list by the given share of the list's size. */
  private static void drag(DragSortListView list, int row, float right, int rowsDown) {
    View child = list.getChildAt(row);
    // The touch starts a quarter of the way across, at the row's vertical centre. The target is
    // shifted right by right times the width and down by rowsDown row heights, so row 2 with
    // rowsDown -2 ends on row 0.
    float x = list.getWidth() / 4f;
    float y = child.getTop() + child.getHeight() / 2f;
    float toX = x + right * list.getWidth();
    float toY = y + rowsDown * child.getHeight();
    // DOWN at 0 ms, four interpolated MOVEs at 10 to 40 ms, then UP at 50 ms, so the list sees a
    // gradual drag and not a jump.
    list.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
    for (int step = 1; step <= 4; step++) {
      list.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, MotionEvent.ACTION_MOVE,
        x + (toX - x) * step / 4, y + (toY - y) * step / 4, 0));
    }
    list.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, toX, toY, 0));
  }

  @Test
  public void draggingReordersAndOkSavesTheOrder() throws Exception {
    AlertDialog dialog = press(R.id.favoriteDrag);
    DragSortListView rows = (DragSortListView) dialog.findViewById(R.id.grid);
    assertEquals(Arrays.asList("A", "B", "C"), titles(rows));
    // In All videos, C is dragged up two rows to the top. OK stores the order, and the main list
    // follows it.
    drag(rows, 2, 0, -2);
    assertEquals(Arrays.asList("C", "A", "B"), titles(rows));
    ok(dialog);
    assertEquals(Arrays.asList("C", "A", "B"), titles(list()));

    pick(1);
    dialog = press(R.id.favoriteDrag);
    rows = (DragSortListView) dialog.findViewById(R.id.grid);
    // In Rock, B is dragged from row 0 down one row, giving A, B.
    drag(rows, 0, 0, 1);
    ok(dialog);
    assertEquals(Arrays.asList("A", "B"), titles(list()));

    // After a fresh start, Favorites shows Rock's saved A, B without a pick, and All videos keeps
    // its own C, A, B, so each list holds its own order.
    start();
    open(R.id.menuFavorites);
    assertEquals(Arrays.asList("A", "B"), titles(list()));
    pick(0);
    assertEquals(Arrays.asList("C", "A", "B"), titles(list()));
  }

  @Test
  public void aRowDraggedSidewaysLeavesTheOrder() throws Exception {
    AlertDialog dialog = press(R.id.favoriteDrag);
    DragSortListView rows = (DragSortListView) dialog.findViewById(R.id.grid);
    // B is moved 0.6 widths sideways with no vertical move. It leaves the dialog's list, A and C
    // keep their order, and getOrderedIds gives their track ids.
    drag(rows, 1, 0.6f, 0);
    assertEquals(Arrays.asList("A", "C"), titles(rows));
    assertEquals(Arrays.asList("1", "3"), ((DragVideoAdapter) rows.getAdapter()).getOrderedIds());
  }
}
