/*
 * Plain stand-in for the ad service's interstitial (stubs/, not the real SDK): no network and no
 * ad. loadAd makes it loaded at once; show() uses the loaded ad up and, posted on the main
 * thread as when a person closes the ad, calls the listener's onAdClosed().
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class InterstitialAd {
    private boolean loaded;
    private AdListener listener;

    public InterstitialAd(Context context) {
    }

    /**
     * The ID is ignored here, unlike in the SDK.
     */
    public void setAdUnitId(String adUnitId) {
    }

    /**
     * The SDK throws IllegalStateException without an ad unit ID.
     */
    public void loadAd(AdRequest request) {
        loaded = true;
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        final AdListener closed = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (closed != null) {
                closed.onAdClosed();
            }
        });
    }
}
