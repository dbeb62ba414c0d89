package unnamed;

import android.content.Context;

/**
 * Stand-in for an ad SDK's interstitial. There is no ad service here: no ad ever loads.
 */
public class StartAppInterstitial {

  public StartAppInterstitial(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(StartAppListener listener) {
  }

  public void loadAd(AdRequest request) {
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
