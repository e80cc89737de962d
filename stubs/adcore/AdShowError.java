// Stand-in for the Google ad SDK (not available here): answers "no fill".
package adcore;

public class AdShowError {
    private final String message;

    public AdShowError(String message) { this.message = message; }
    public String getMessage() { return message; }
}
