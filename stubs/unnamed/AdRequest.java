package unnamed;

/**
 * Stand-in for an ad SDK's ad request, built by AdRequest.AdRequestBuilder.
 */
public class AdRequest {

  public static class AdRequestBuilder {

    public AdRequestBuilder addTestDevice(String deviceId) {
      return this;
    }

    public AdRequest build() {
      return new AdRequest();
    }
  }
}
