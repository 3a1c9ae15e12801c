// Stand-in for Audience Network's ad error (an ad service, not rebuilt here).
package com.facebook.ads;

public class AdError {
    private String errorMessage;

    public String getErrorMessage() {
        return errorMessage;
    }
}
