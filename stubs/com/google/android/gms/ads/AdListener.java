package com.google.android.gms.ads;

/**
 * Stand-in for an ad SDK's interstitial listener.
 */
public abstract class AdListener {

  public void onAdLoaded() {
  }

  public void onAdClosed() {
  }
}
