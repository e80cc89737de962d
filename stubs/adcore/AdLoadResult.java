// Stand-in for the Google ad SDK (not available here): answers "no fill".
package adcore;

public class AdLoadResult {
    private final String message;

    public AdLoadResult(String message) { this.message = message; }
    public String getMessage() { return message; }

    @Override
    public String toString() { return message; }
}
