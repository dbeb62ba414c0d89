package unnamed;

/**
 * Stand-in for an ad SDK's ad listener under its shrunk name; c() is "closed", b() "failed".
 */
public abstract class ait {

  public void c() {
  }

  public void b() {
  }
}
