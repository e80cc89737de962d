// Stand-in for the Google ad SDK (not available here): answers "no fill".
package adcore;

public class AdRequest {
    public static class AdRequestBuilder {
        public AdRequest build() { return new AdRequest(); }
    }
}
