package com.lorvoria.Hinditoenglish.helpers;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads an interstitial with Constantvalue.admob_full_id and shows it once it has loaded; nothing
 * loads while the remote config has ads_enable false.
 */
public class Admob {

    public static void createLoadInterstitial(Context context) {
        if (!Constantvalue.ads_enable) {
            return;
        }
        final InterstitialAd interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(Constantvalue.admob_full_id);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder()
                .addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
                .build());
    }
}
