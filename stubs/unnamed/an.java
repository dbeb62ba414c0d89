package unnamed;

import android.app.Activity;

/**
 * Stand-in for the support library's fragment activity under its shrunk name: f() is its
 * fragment manager, handing on to the framework's.
 */
public class an extends Activity {

  public ao f() {
    return new ao(getFragmentManager());
  }
}
