/*
 * These tests put three videos in the media store and play one from the list, either in
 * VideoPlayerActivity or through an ACTION_VIEW intent for an outside player. They check the
 * intent's contents, that the player moves on to the next file, and the History rows this leaves.
 * A last test checks the duration formatter.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.VideoView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowVideoView;

import video.music.player.citadel.R;
import video.music.player.citadel.database.MyProvider;
import video.music.player.citadel.player_video.VideoPlayerActivity;

/**
 * Playing a video, in the built-in player or an outside one, and the History
 * screen.
 */
public class PlayTest extends AppTestBase {

  /**
   * Keeps the media store Uri of b, so the History replay can compare its last segment with the
   * item's id.
   */
  private Uri second;

  @Before
  public void fillMediaStore() {
    AppStart.addVideo("a.mp4", "Holiday", 95000, 100);
    second = AppStart.addVideo("b.mp4", "Holiday", 3725000, 200);
    AppStart.addVideo("c.mp4", "Work", 1000, 300);
  }

  private int historyRows() {
    return activity.getContentResolver().query(MyProvider.HISTORY_URI, null, null, null, null)
      .getCount();
  }

  /** The media store names its files after the title, with a number added. */
  private static boolean isFile(String path, String title) {
    // The pattern allows any non-slash characters between the title and .mp4, because stored names
    // carry a number after the title.
    return path.matches(".*/" + title + "[^/]*\\.mp4");
  }

  @Test
  public void theBuiltInPlayerPlaysTheListAndHistoryReplaysIt() throws Exception {
    start();
    // Row 1 is b. The intent carries all three videos and index 1, not just the tapped one.
    Intent intent = tap(list(), 1);
    ArrayList<MediaItem> items = intent.getParcelableArrayListExtra("EXTRA_VIDEOS");
    assertEquals(3, items.size());
    assertEquals(1, intent.getIntExtra("EXTRA_POSITION", -1));

    VideoPlayerActivity player =
      Robolectric.buildActivity(VideoPlayerActivity.class, intent).setup().get();
    // The player's first content child is taken to be its VideoView. Firing its completion
    // listener moves playback from b to c.
    ShadowVideoView video = shadowOf((VideoView)
      ((ViewGroup) player.findViewById(android.R.id.content)).getChildAt(0));
    assertTrue(isFile(video.getVideoPath(), "b"));
    video.getOnCompletionListener().onCompletion(null);
    assertTrue(isFile(video.getVideoPath(), "c"));

    open(R.id.menuHistory);
    // Only b is listed, so moving on to c after completion stored no History row.
    assertEquals(Arrays.asList("b"), titles(list()));
    intent = tap(list(), 0);
    assertEquals(second.getLastPathSegment(),
      ((MediaItem) intent.getParcelableArrayListExtra("EXTRA_VIDEOS").get(0)).getId());
    // Replaying from History leaves a single row, so replaying does not add a duplicate.
    assertEquals(1, historyRows());
  }

  @Test
  public void theOutsidePlayerGetsTheFileAndHistoryIsKept() throws Exception {
    ViewSettings.useBuiltInPlayer = false;
    start();
    Intent intent = tap(list(), 1);
    assertEquals(Intent.ACTION_VIEW, intent.getAction());
    assertEquals("video/*", intent.getType());
    assertTrue(isFile(intent.getData().getPath(), "b"));
    assertEquals(1, historyRows());
  }

  @Test
  public void durationsAndDatesAreFormatted() {
    // Under an hour gives zero-padded minutes and seconds (95 gives 01:35). From an hour on, the
    // hours come first without padding (3725 gives 1:02:05).
    assertEquals("01:35", SettingsStore.formatDuration(95));
    assertEquals("1:02:05", SettingsStore.formatDuration(3725));
    assertEquals("2025-12-15", SettingsStore.formatDate(1765800000));
  }
}
