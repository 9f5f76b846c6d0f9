/*
 * Keeps process-wide settings as mutable static fields with built-in defaults, which
 * SplashActivity.GetData overwrites from the JSON fetched from js_splash. An instance checks
 * network connectivity through the context given to its constructor. ads_count and
 * ads_countcurrent form the counter that FullSceenAdsLoad uses to space out interstitial loads.
 */
package com.lorvoria.Hinditoenglish.helpers;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class Constantvalue {

    public static String url_main = "";
    public static String url_confrag="";
    public static String url_chatlist="";

    public static String admob_app_id ="ca-app-pub-0000000000000000~0000000000";
    public static String admob_banner_id = "ca-app-pub-0000000000000000/0000000001";
    public static String admob_full_id = "ca-app-pub-0000000000000000/0000000002";
    public static String admob_native_id = "ca-app-pub-0000000000000000/0000000003";
    public static String admob_smallnative_id = "ca-app-pub-0000000000000000/0000000004";
    public static String fb_app_id ="000000000000000";
    public static String fb_banner_id= "";
    public static String fb_full_id="";

    /**
     * A load happens when ads_countcurrent reaches this value; ads_countcurrent starts at 1 and is
     * reset to 1 on each match.
     */
    public static int ads_count = 5;
    public static boolean ads_enable = true;
    public static int ads_countcurrent = 1;
    public static String rate="false";
    public static boolean ads_visaversa = true;

    public static String js_splash = "https://config.example/Hindi_to_English_Translate.Json";
    public static String js_exit ="";
    public static String flurry ="FLURRY_API_KEY_PLACEHOLDER";


    Context mContext = null;
    public Constantvalue(Context  context) {
        mContext = context;
    }
    /**
     * Returns true as soon as any network reports CONNECTED; a missing service, a null array or an
     * empty array all give false.
     */
    public boolean isConnectingToInternet()
    {
        ConnectivityManager connectivity =
                (ConnectivityManager)mContext
                        .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivity != null)
        {
            NetworkInfo[] info = connectivity.getAllNetworkInfo();
            if (info != null)
                for (int i = 0; i < info.length; i++)
                    if (info[i].getState() == NetworkInfo.State.CONNECTED)
                    {
                        return true;
                    }
        }
        return false;
    }

}
