// Stand-in for the Facebook ad SDK (not available here): answers "no fill".
package com.facebook.ads;

public class AdError {
    private final String errorMessage;

    public AdError(String errorMessage) { this.errorMessage = errorMessage; }
    public String getErrorMessage() { return errorMessage; }
}
