/*
 * These tests put five videos in two folders into the media store, start the app and check the
 * sort and folder spinners, that each pick survives a fresh start, and that the list or grid
 * layout matches the view settings.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;

import video.music.player.citadel.R;

/**
 * The start, the Videos and Folders screens and the list layouts.
 */
public class LocalVideosTest extends AppTestBase {

  @Before
  public void fillMediaStore() {
    AppStart.addVideo("beach.mp4", "Holiday", 5000, 100);
    AppStart.addVideo("alps.mp4", "Holiday", 9000, 500);
    AppStart.addVideo("cruise.mp4", "Holiday", 1000, 300);
    AppStart.addVideo("meeting.mp4", "Work", 7000, 200);
    AppStart.addVideo("demo.mp4", "Work", 3000, 400);
  }

  @Test
  public void videosAreSortedAndThePickIsKept() throws Exception {
    start();
    // Sort position 0 orders by title.
    assertEquals(Arrays.asList("alps", "beach", "cruise", "demo", "meeting"), titles(list()));

    ((Spinner) activity.findViewById(R.id.spinner)).setSelection(1);
    AppStart.settle();
    // Sort position 1 follows the last addVideo argument, largest first: alps 500, demo 400,
    // cruise 300, meeting 200, beach 100.
    assertEquals(Arrays.asList("alps", "demo", "cruise", "meeting", "beach"), titles(list()));

    // A fresh start restores sort position 1 and its order, so the pick was stored.
    start();
    assertEquals(1, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
    assertEquals(Arrays.asList("alps", "demo", "cruise", "meeting", "beach"), titles(list()));
  }

  @Test
  public void anOutOfRangeSortFallsBackToTitle() throws Exception {
    // Position 7 is beyond the spinner's entries, so the screen falls back to position 0 and title
    // order.
    SettingsStore.putInt(org.robolectric.RuntimeEnvironment.getApplication(),
      "SPINNER_POSITION_SORT", 7);
    start();
    assertEquals(0, ((Spinner) activity.findViewById(R.id.spinner)).getSelectedItemPosition());
    assertEquals("alps", titles(list()).get(0));
  }

  @Test
  public void foldersFilterTheVideos() throws Exception {
    start();
    open(R.id.menuFolders);
    Spinner spinner = (Spinner) activity.findViewById(R.id.spinner);
    // "All" plus the two folders. The order of the folders is not fixed, so the test finds Work by
    // name.
    assertEquals(3, spinner.getCount());
    assertEquals("All", spinner.getItemAtPosition(0));
    assertEquals(5, titles(list()).size());

    int work = spinner.getItemAtPosition(1).equals("Work") ? 1 : 2;
    spinner.setSelection(work);
    AppStart.settle();
    assertEquals(Arrays.asList("meeting", "demo"), titles(list()));

    // A fresh start reopens Folders on Work, so the folder pick is kept too.
    start();
    open(R.id.menuFolders);
    assertEquals(Arrays.asList("meeting", "demo"), titles(list()));
  }

  @Test
  public void everyLayoutOpens() throws Exception {
    // Modes 0 to 3 set both static view settings before each start. The Videos screen is only
    // checked for its five rows, while Favorites and History are checked for their layout.
    for (int mode = 0; mode <= 3; mode++) {
      ViewSettings.layoutMode = mode;
      ViewSettings.gridMode = mode;
      start();
      assertEquals(5, titles(list()).size());
      open(R.id.menuFavorites);
      assertColumns(mode, list());
      open(R.id.menuHistory);
      assertColumns(mode, list());
    }
  }

  private static void assertColumns(int mode, Object list) {
    // Mode 0 gives a ListView. Any other mode gives a GridView with mode + 1 columns, so mode 3
    // has 4.
    if (mode == 0) {
      assertTrue(list instanceof ListView);
    } else {
      assertEquals(mode + 1, ((GridView) list).getNumColumns());
    }
  }
}
