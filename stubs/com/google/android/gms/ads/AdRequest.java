/*
 * Stand-in for the ad service's request (stubs/, not the real SDK): it carries nothing, since
 * the stand-in fetches no ads.
 */
package com.google.android.gms.ads;

public class AdRequest {
    /**
     * Unlike the SDK's, this builder takes no options.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
