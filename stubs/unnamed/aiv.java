package unnamed;

/**
 * Stand-in for an ad SDK's ad request under its shrunk name, built by aiv.a.
 */
public class aiv {

  public static class a {

    /** Adds a test device. */
    public a b(String deviceId) {
      return this;
    }

    /** Builds the request. */
    public aiv a() {
      return new aiv();
    }
  }
}
