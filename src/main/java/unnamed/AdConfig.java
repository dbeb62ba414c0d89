/*
 * Global ad switches and unit ids, kept as mutable static fields that any code can read or
 * overwrite at run time.
 */
package unnamed;

/**
 * Ad switches and ids. The ids are empty: there is no ad account here.
 */
public class AdConfig {

  public static boolean interstitialEnabled = true;

  public static boolean adsEnabled = true;

  public static String interstitialUnitId = "";

  public static String interstitialId = "";

  public static String facebookPlacementId = "";

  public static String startAppId = "";
}
