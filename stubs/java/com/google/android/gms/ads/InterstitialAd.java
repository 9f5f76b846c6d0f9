/*
 * Stand-in for the interstitial of Google's mobile ads SDK, which no registry here serves. No ad
 * network is here, so an ad whose unit id is set loads at once (onAdLoaded runs on the main
 * thread), and show() logs the unit id and, as no ad screen exists, reports the ad as closed.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {

    private String adUnitId;
    private AdListener listener = new AdListener() {
    };
    private boolean loaded;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    public void loadAd(AdRequest request) {
        if (adUnitId == null || adUnitId.isEmpty()) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = true;
                listener.onAdLoaded();
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        Log.i("InterstitialAd", "show " + adUnitId);
        listener.onAdClosed();
    }
}
