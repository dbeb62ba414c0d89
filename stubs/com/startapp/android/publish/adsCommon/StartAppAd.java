package com.startapp.android.publish.adsCommon;

import android.content.Context;

/**
 * Stand-in for an ad SDK's entry point. There is no ad service here: nothing is shown.
 */
public class StartAppAd {

  /**
   * Does nothing, where the real SDK shows an ad.
   */
  public static void showAd(Context context) {
  }
}
