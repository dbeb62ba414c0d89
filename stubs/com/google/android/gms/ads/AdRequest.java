/*
 * The builder keeps no settings.
 */
package com.google.android.gms.ads;

/**
 * Stand-in for an ad SDK's ad request, built by AdRequest.Builder.
 */
public class AdRequest {

  public static class Builder {

    /**
     * The device id is ignored, where the real builder records it.
     */
    public Builder addTestDevice(String deviceId) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
