/*
 * Every method here is empty and the listener is never called.
 */
package com.facebook.ads;

import android.content.Context;

/**
 * Stand-in for an ad SDK's interstitial. There is no ad service here: no ad ever loads.
 */
public class InterstitialAd implements Ad {

  public InterstitialAd(Context context, String placementId) {
  }

  public void loadAd() {
  }

  public void setAdListener(InterstitialAdListener listener) {
  }

  public boolean isAdLoaded() {
    return false;
  }

  public void show() {
  }
}
