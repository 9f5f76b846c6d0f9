/*
 * Stand-in for the OneSignal push SDK, which no registry here serves: it keeps and logs what the
 * app gives it, as no push server is here.
 */
package com.onesignal;

import android.content.Context;
import android.util.Log;

import org.json.JSONObject;

public class OneSignal {

    public static String googleProjectNumber;
    public static String oneSignalAppId;
    public static JSONObject tags;

    public static void init(Context context, String googleProjectNumber, String oneSignalAppId) {
        OneSignal.googleProjectNumber = googleProjectNumber;
        OneSignal.oneSignalAppId = oneSignalAppId;
        Log.i("OneSignal", "init " + googleProjectNumber + " " + oneSignalAppId);
    }

    public static void sendTags(JSONObject keyValues) {
        tags = keyValues;
        Log.i("OneSignal", "sendTags " + keyValues);
    }
}
