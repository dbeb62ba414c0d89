/*
 * Base for screen tests: start builds and resumes MainActivity and settles its loaders, open
 * clicks an options menu item and settles again, and list, titles and tap read the R.id.grid list
 * of whichever screen is shown. Settings that a test changes are put back after it.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Adapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import video.music.player.citadel.R;

/**
 * Starts the app as a user does and reads what its screens show.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

  protected ActivityController<MainActivity> controller;
  protected MainActivity activity;

  /** Loaders load at once, so that settling the main looper delivers them. */
  @Before
  public void loadAtOnce() {
    // Background tasks run inline on the calling thread, so their results are already posted when
    // settle idles the looper.
    ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
  }

  @After
  public void resetSettings() {
    // These static fields outlive a test; resetting them starts the next test from the defaults.
    ViewSettings.layoutMode = 0;
    ViewSettings.gridMode = 0;
    ViewSettings.useBuiltInPlayer = true;
  }

  protected void start() throws InterruptedException {
    controller = Robolectric.buildActivity(MainActivity.class).setup();
    activity = controller.get();
    AppStart.settle();
  }

  protected void open(int menuItemId) throws InterruptedException {
    // Goes through onOptionsItemSelected, so the new screen replaces the old one.
    shadowOf(activity).clickMenuItem(menuItemId);
    AppStart.settle();
  }

  protected AbsListView list() {
    // Searches the whole activity, so it finds the list of whichever fragment is shown now.
    return (AbsListView) activity.findViewById(R.id.grid);
  }

  /** The titles a list shows, in its order. */
  protected static List<String> titles(AbsListView list) {
    List<String> titles = new ArrayList<>();
    Adapter adapter = list.getAdapter();
    for (int i = 0; i < adapter.getCount(); i++) {
      // Each row is built afresh with no view to reuse, so rows off screen count too; every row
      // needs a TextView with id title.
      View row = adapter.getView(i, null, list);
      titles.add(((TextView) row.findViewById(R.id.title)).getText().toString());
    }
    return titles;
  }

  /** Taps a row and answers the activity that the tap started. */
  protected Intent tap(AbsListView list, int position) {
    // No row view is passed; BaseListFragment's listener uses only the position.
    list.performItemClick(null, position, 0);
    // Returns and removes the oldest started intent, or null when the tap started nothing.
    return shadowOf(activity).getNextStartedActivity();
  }
}
