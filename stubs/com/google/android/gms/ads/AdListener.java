/*
 * Stand-in for the ad service's listener (stubs/, not the real SDK).
 */
package com.google.android.gms.ads;

/**
 * Unlike the SDK class, it has only onAdClosed.
 */
public abstract class AdListener {
    public void onAdClosed() {
    }
}
