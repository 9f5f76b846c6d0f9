/*
 * Stand-in for the listener of Google's mobile ads SDK, which no registry here serves. Only the
 * callbacks that the app overrides.
 */
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdClosed() {
    }
}
