package unnamed;

import android.app.FragmentTransaction;

/**
 * Stand-in for the support library's fragment transaction under a shrunk name: a(id, fragment)
 * replaces the container's fragment, c() commits. It commits allowing state loss: Robolectric's
 * spinner calls its selection listener at once, inside a loader's onLoadFinished, where a plain
 * commit is refused; on a device that listener runs later, from a posted message.
 */
public class ap {

  private final FragmentTransaction transaction;

  ap(FragmentTransaction transaction) {
    this.transaction = transaction;
  }

  public ap a(int containerViewId, am fragment) {
    transaction.replace(containerViewId, fragment);
    return this;
  }

  public int c() {
    return transaction.commitAllowingStateLoss();
  }
}
