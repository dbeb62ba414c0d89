package unnamed;

import android.app.FragmentManager;

/**
 * Stand-in for the support library's fragment manager under a shrunk name: a() begins a
 * transaction on the framework's FragmentManager.
 */
public class ao {

  private final FragmentManager manager;

  ao(FragmentManager manager) {
    this.manager = manager;
  }

  public ap a() {
    return new ap(manager.beginTransaction());
  }
}
