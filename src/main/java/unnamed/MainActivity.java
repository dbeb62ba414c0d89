/*
 * Hosts the app's screens in R.id.container: onCreate shows VideosFragment on a fresh start, and
 * each options menu item replaces the shown fragment with a new instance of its screen. Every
 * switch builds a new fragment, so a screen's state is not kept once the user leaves it.
 */
package unnamed;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import video.music.player.citadel.R;

/**
 * The launcher: shows Videos first; the options menu switches between the five screens.
 */
public class MainActivity extends Activity {

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_main);
    // After recreation the FragmentManager restores the shown fragment itself; adding one here as
    // well would replace it with Videos.
    if (savedInstanceState == null) {
      showFragment(new VideosFragment());
    }
  }

  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Returning true makes the menu appear.
    getMenuInflater().inflate(R.menu.main, menu);
    return true;
  }

  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    // Folders opens CategoriesFragment and History opens GridFragment. Returning true marks the
    // item handled; any other id goes to the platform.
    switch (item.getItemId()) {
      case R.id.menuVideos:
        showFragment(new VideosFragment());
        return true;
      case R.id.menuFolders:
        showFragment(new CategoriesFragment());
        return true;
      case R.id.menuSearch:
        showFragment(new SearchFragment());
        return true;
      case R.id.menuFavorites:
        showFragment(new PlaylistFavoriteFragment());
        return true;
      case R.id.menuHistory:
        showFragment(new GridFragment());
        return true;
      default:
        return super.onOptionsItemSelected(item);
    }
  }

  private void showFragment(Fragment fragment) {
    // replace removes whatever fragment the container holds. commitAllowingStateLoss lets the
    // switch go through even after the activity has saved its state, in which case the switch may
    // be lost on restore.
    getFragmentManager().beginTransaction().replace(R.id.container, fragment).commitAllowingStateLoss();
  }
}
