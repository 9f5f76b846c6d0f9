/*
 * Stand-in for the start-up call of Google's mobile ads SDK, which no registry here serves: it
 * keeps and logs the app id that it is given.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class MobileAds {

    public static String appId;

    public static void initialize(Context context, String applicationCode) {
        appId = applicationCode;
        Log.i("MobileAds", "initialize " + applicationCode);
    }
}
