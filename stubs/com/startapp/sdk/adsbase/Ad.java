// Stand-in for the StartApp ad SDK (not available here): answers "no fill".
package com.startapp.sdk.adsbase;

public class Ad {
    protected String errorMessage;

    public String getErrorMessage() { return errorMessage; }
}
