package unnamed;

/**
 * Stand-in for an ad SDK's interstitial listener.
 */
public interface StartAppListener {

  void onAdLoaded();

  void onAdClosed();
}
