package unnamed;

import android.content.Context;

/**
 * Stand-in for an ad SDK's interstitial under its shrunk name. There is no ad service here:
 * no ad ever loads, so a() always answers false and callers take their own path.
 */
public class aja {

  public aja(Context context) {
  }

  /** Sets the ad unit id. */
  public void a(String adUnitId) {
  }

  /** Sets the listener. */
  public void a(ait listener) {
  }

  /** Loads an ad: none comes. */
  public void a(aiv request) {
  }

  /** Whether an ad is loaded. */
  public boolean a() {
    return false;
  }

  /** Shows the loaded ad. */
  public void b() {
  }
}
