/*
 * Spaces interstitial loads by counting calls. With ads_count 5 and ads_visaversa true,
 * Admob.createLoadInterstitial runs on the 5th, 15th and 25th calls, because loadFB skips every
 * other match.
 */
package com.lorvoria.Hinditoenglish.helpers;

import android.content.Context;

public class FullSceenAdsLoad {

    static Boolean loadFB = false;

    public static void LoadFullscreen(Context context){

        if (Constantvalue.ads_count == Constantvalue.ads_countcurrent) {
            Constantvalue.ads_countcurrent = 1;
            if (Constantvalue.ads_visaversa) {
                if (!loadFB) {
                    Admob.createLoadInterstitial(context);
                }
                loadFB = !loadFB;
            } else {
                Admob.createLoadInterstitial(context);
            }
        } else {
            Constantvalue.ads_countcurrent++;
        }

    }


}
