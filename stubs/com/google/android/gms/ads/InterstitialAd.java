/*
 * The unit id, listener and request are ignored, and no callback ever fires.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for an ad SDK's interstitial. There is no ad service here: no ad ever loads, so
 * isLoaded() always answers false and callers take their own path.
 */
public class InterstitialAd {

  public InterstitialAd(Context context) {
  }

  public void setAdUnitId(String adUnitId) {
  }

  public void setAdListener(AdListener listener) {
  }

  public void loadAd(AdRequest request) {
  }

  public boolean isLoaded() {
    return false;
  }

  public void show() {
  }
}
