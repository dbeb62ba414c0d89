package unnamed;

/**
 * How the lists look and which player plays a video.
 */
public class ViewSettings {

  /** Video lists: 0 list, 1 to 3 a grid of 2 to 4 columns. */
  public static int layoutMode = 0;

  /** Favorites: 0 list, 1 to 3 a grid of 2 to 4 columns. */
  public static int gridMode = 0;

  /** True plays in VideoPlayerActivity, false hands the file to an outside player. */
  public static boolean useBuiltInPlayer = true;
}
