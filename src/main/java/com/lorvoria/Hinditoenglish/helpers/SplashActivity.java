/*
 * Records the first-launch time and checks connectivity, then either fetches a remote JSON
 * configuration or shows an offline dialog. GetData downloads and parses the JSON on a background
 * thread. It writes values into the static fields here and in Constantvalue, and sticky
 * per-feature flags into the default preferences. Its onPostExecute initializes the mobile ads
 * SDK, queues LaunchRunnable to open Sl and advance the ad counter, and registers tags with
 * OneSignal. Both the online and offline paths end by starting Sl and finishing this activity.
 */
package com.lorvoria.Hinditoenglish.helpers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

import com.google.android.gms.ads.MobileAds;
import com.lorvoria.Hinditoenglish.R;
import com.lorvoria.Hinditoenglish.Sl;
import com.onesignal.OneSignal;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends Activity {

    /**
     * Main-thread handler; onPostExecute posts LaunchRunnable through it.
     */
    Handler mHandler;
    private Constantvalue mConstantvalue;
    /**
     * Device model name from Build.MODEL, refreshed on every create.
     */
    public static String PhoneModel;



    /**
     * Filled from the config's "version" key; it stays empty if the fetch fails before that key is
     * read.
     */
    public static String Check_version = "";

    /**
     * Feature flags held as strings such as "true" or "false", or whatever the config supplies.
     * GetData forces all of them to "false" during the first 2,000,000 ms after the first launch.
     */
    public static String tiny_screen = "false";
    public static String player_screen = "false";
    public static String tubemp3_screen = "false";
    public static String chat_screen = "false";
    public static String showbox_screen = "false";
    public static String fbliker_screen = "false";
    public static String down1_screen = "false";
    public static String down2_screen = "false";
    /**
     * The defaults below stand until GetData reads the matching config keys, so a failed fetch
     * leaves them as written here.
     */
    public static String acc_name = "SampleDeveloper";
    public static String pp_url = "https://policy.example/privacy_policy.html";
    public static String update_app_url = "";
    public static String pronum = "";
    public static String osappid = "";
    public static String provplayer = "market://details?id=";

    public static String app_new = "false";
    /**
     * Filled from the config's newApp* keys; new_app_icon is also the URL that GetData decodes
     * into bmp.
     */
    public static String new_app_name;
    public static String new_app_icon;
    public static String new_app_link;
    public static String new_app_text;
    /**
     * Integer from the config's "appuser" key; 0 until it is set.
     */
    public static int app_user;
    public static Bitmap bmp ;

    /**
     * Strings from the config keys img1 to img5; null until GetData reads them.
     */
    public static String img1;
    public static String img2;
    public static String img3;
    public static String img4;
    public static String img5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // The layout-fullscreen flag exists from API 21, so older versions skip it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        setContentView(R.layout.activity_splash007);

        PhoneModel = android.os.Build.MODEL;

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor editor1 = prefs.edit();

        // The first-launch timestamp is written only once. GetData later parses it with the same
        // pattern to measure time since install, so the two patterns must stay identical.
        if(!prefs.contains("first"))
        {
            Calendar c = Calendar.getInstance();
            System.out.println("Current time => "+c.getTime());

            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String formattedDate = df.format(c.getTime());

            editor1.putString("first",formattedDate);
            editor1.commit();
        }

        // A 360-degree turn about the view's center every 3000 ms, repeated forever at constant
        // speed. Any failure to find or animate the view is ignored so startup continues.
        try
        {
            RotateAnimation anim = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                    Animation.RELATIVE_TO_SELF, 0.5f);
            anim.setInterpolator(new LinearInterpolator());
            anim.setRepeatCount(Animation.INFINITE);
            anim.setDuration(3000);
            // Start animating the image
            findViewById(R.id.iv_loading).startAnimation(anim);
        }
        catch (Exception e)
        {
            e.getStackTrace();
        }

        mHandler = new Handler();
        mConstantvalue = new Constantvalue(this);

        // The online path goes through GetData and LaunchRunnable; the offline path shows a dialog
        // whose OK still opens Sl, only without the remote config.
        if (mConstantvalue.isConnectingToInternet())
        {
            new GetData().execute();
        }
        else
        {
            getalert();
        }
    }


    /**
     * Opens Sl, advances the interstitial counter once and closes the splash.
     */
    class OkClickListener implements DialogInterface.OnClickListener
    {
        public void onClick(DialogInterface dialog, int which) {
            startActivity(new Intent(SplashActivity.this, Sl.class));
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            finish();
        }

    }

    /**
     * Offline notice that cannot be cancelled, so OK is the only way forward.
     */
    void getalert()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Setting Dialog Title
        alertDialog.setTitle(getResources().getString(R.string.app_name));
        // Setting Icon to Dialog
        alertDialog.setIcon(R.mipmap.icon_new);
        // Setting Dialog Message
        alertDialog.setMessage("Network Not Available! Please Check your Internet Connection!!");
        // Setting OK Button
        alertDialog.setPositiveButton("OK", new OkClickListener());
        alertDialog.setCancelable(false);
        // Showing Alert Message
        alertDialog.show();
    }

    /**
     * Calls LoadFullscreen both before and after starting Sl, so one launch advances the
     * FullSceenAdsLoad counter by two, for example from 1 to 3 when ads_count is 5.
     */
    class LaunchRunnable implements Runnable {
        @Override
        public void run() {
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            startActivity(new Intent(SplashActivity.this, Sl.class));
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            finish();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    // Downloads and parses the remote configuration
    public class GetData extends AsyncTask<Void, Void, Void>
    {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }
        /**
         * Runs off the main thread: it fetches js_splash, joins its lines and parses the text as
         * one JSON object. Every exception is printed and swallowed, so the method always returns
         * null and onPostExecute always runs. Fields assigned before a failure keep their new
         * values, and the rest keep their defaults.
         */
        @Override
        protected Void doInBackground(Void... arg0) {
            try
            {
                StringBuilder result = null;
                try
                {
                    URL url = new URL(Constantvalue.js_splash);
                    HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
                    // An error status of 400 or above makes getInputStream throw IOException,
                    // which ends the task with the defaults left in place.
                    InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                    BufferedReader reader = new BufferedReader(new InputStreamReader(in));
                    result = new StringBuilder();
                    String line;
                    // Dropping line breaks keeps the JSON valid, since raw newlines can only sit
                    // between tokens.
                    while ((line = reader.readLine()) != null ) {
                        result.append(line);
                    }
                    reader.close();
                    urlConnection.disconnect();
                    if(result.toString() != null)
                    {
                        JSONObject jsonObj = new JSONObject(result.toString());
                        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                        SharedPreferences.Editor editor1 = prefs.edit();

                        // Previously stored sticky flag values; "false" if a flag was never
                        // stored.
                        String btn_tiny = prefs.getString("btn_tiny","false");
                        String btn_player = prefs.getString("btn_player","false");
                        String btn_tubemp3 = prefs.getString("btn_tubemp3","false");
                        String btn_chat = prefs.getString("btn_chat","false");
                        String btn_showbox = prefs.getString("btn_showbox","false");
                        String btn_fbliker = prefs.getString("btn_fbliker","false");
                        String btn_down1 = prefs.getString("btn_down1","false");
                        String btn_down2 = prefs.getString("btn_down2","false");
                        // onCreate writes this key before the task starts, so it is normally
                        // present.
                        String time_val = prefs.getString("first","");
                        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        Date date_installed = dateFormat.parse(time_val);

                        Calendar c = Calendar.getInstance();
                        System.out.println("Current time => "+c.getTime());

                        // The current time is formatted and parsed back so both dates share second
                        // precision before they are subtracted.
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        String formattedDate = df.format(c.getTime());
                        Date date_now = dateFormat.parse(formattedDate);
                        // Milliseconds since the first launch; for example, 10 minutes gives
                        // 600000, which is below the threshold.
                        long different = date_now.getTime() - date_installed.getTime();


                        System.out.println("startDate : " + date_installed);
                        System.out.println("endDate : "+ date_now);
                        System.out.println("different : " + different);

                        // 2,000,000 ms is 33 min 20 s. Within that window every feature flag is
                        // forced to "false" and nothing is written to preferences, whatever the
                        // config says.
                        if(different < 2000000 )
                        {
                            tiny_screen = "false";
                            player_screen = "false";
                            tubemp3_screen = "false";
                            chat_screen = "false";
                            showbox_screen = "false";
                            fbliker_screen = "false";
                            down1_screen = "false";
                            down2_screen = "false";
                        }
                        else
                        {
                            // Sticky flag: while the stored value is "false", the config value is
                            // copied into both the preference and the field. Once the stored value
                            // is anything else, it is pinned to "true" and the config is ignored.
                            // For example, "tinytunes":"true" on one run keeps tiny_screen "true"
                            // on every later run, even if the config turns it off. Each block
                            // below follows the same rule with its own key.
                            if(btn_tiny.equals("false"))
                            {
                                // getString throws JSONException on a missing key, which skips
                                // every assignment after it, including all the ad settings below.
                                editor1.putString("btn_tiny",jsonObj.getString("tinytunes"));
                                editor1.commit();
                                tiny_screen = jsonObj.getString("tinytunes");
                            }
                            else
                            {
                                editor1.putString("btn_tiny","true");
                                editor1.commit();
                                tiny_screen ="true";
                            }

                            if(btn_player.equals("false"))
                            {
                                editor1.putString("btn_player",jsonObj.getString("player"));
                                editor1.commit();
                                player_screen = jsonObj.getString("player");
                            }
                            else
                            {
                                editor1.putString("btn_player","true");
                                editor1.commit();
                                player_screen ="true";
                            }


                            if(btn_tubemp3.equals("false"))
                            {
                                editor1.putString("btn_tubemp3",jsonObj.getString("tubemp3"));
                                editor1.commit();
                                tubemp3_screen = jsonObj.getString("tubemp3");
                            }
                            else
                            {
                                editor1.putString("btn_tubemp3","true");
                                editor1.commit();
                                tubemp3_screen ="true";
                            }

                            if(btn_chat.equals("false"))
                            {
                                editor1.putString("btn_chat",jsonObj.getString("chat"));
                                editor1.commit();
                                chat_screen = jsonObj.getString("chat");
                            }
                            else
                            {
                                editor1.putString("btn_chat","true");
                                editor1.commit();
                                chat_screen ="true";
                            }

                            if(btn_showbox.equals("false"))
                            {
                                editor1.putString("btn_showbox",jsonObj.getString("showbox"));
                                editor1.commit();
                                showbox_screen = jsonObj.getString("showbox");
                            }
                            else
                            {
                                editor1.putString("btn_showbox","true");
                                editor1.commit();
                                showbox_screen ="true";
                            }

                            if(btn_fbliker.equals("false"))
                            {
                                editor1.putString("btn_fbliker",jsonObj.getString("fbliker"));
                                editor1.commit();
                                fbliker_screen = jsonObj.getString("fbliker");
                            }
                            else
                            {
                                editor1.putString("btn_fbliker","true");
                                editor1.commit();
                                fbliker_screen ="true";
                            }

                            if(btn_down1.equals("false"))
                            {
                                editor1.putString("btn_down1",jsonObj.getString("down1"));
                                editor1.commit();
                                down1_screen = jsonObj.getString("down1");
                            }
                            else
                            {
                                editor1.putString("btn_down1","true");
                                editor1.commit();
                                down1_screen ="true";
                            }

                            if(btn_down2.equals("false"))
                            {
                                editor1.putString("btn_down2",jsonObj.getString("down2"));
                                editor1.commit();
                                down2_screen = jsonObj.getString("down2");
                            }
                            else
                            {
                                editor1.putString("btn_down2","true");
                                editor1.commit();
                                down2_screen ="true";
                            }
                        }

                        // These are read only after the flag block, so a missing flag key above
                        // leaves them at their Constantvalue defaults. getInt and getBoolean also
                        // throw on values they cannot convert.
                        Constantvalue.admob_app_id = jsonObj.getString("admob_app_id");
                        Constantvalue.admob_banner_id = jsonObj.getString("admob_banner_id");
                        Constantvalue.admob_full_id = jsonObj.getString("admob_full_id");
                        Constantvalue.admob_native_id = jsonObj.getString("admob_native_id");
                        Constantvalue.admob_smallnative_id = jsonObj.getString("admob_smallnative_id");
                        Constantvalue.fb_app_id = jsonObj.getString("fb_app_id");
                        Constantvalue.fb_banner_id = jsonObj.getString("fb_banner_id");
                        Constantvalue.fb_full_id = jsonObj.getString("fb_full_id");
                        // Changes the FullSceenAdsLoad interval without touching ads_countcurrent.
                        Constantvalue.ads_count = jsonObj.getInt("ads_count");
                        Constantvalue.ads_enable = jsonObj.getBoolean("ads_enable");
                        Constantvalue.ads_visaversa = jsonObj.getBoolean("ads_visaversa");
                        Constantvalue.url_main = jsonObj.getString("url_main");
                        Constantvalue.url_confrag = jsonObj.getString("url_confrag");
                        Constantvalue.url_chatlist = jsonObj.getString("url_chatlist");
                        Constantvalue.rate = jsonObj.getString("rate");
                        Check_version = jsonObj.getString("version");
                        acc_name = jsonObj.getString("accname");
                        pp_url = jsonObj.getString("ppurl");
                        provplayer = jsonObj.getString("provplayer");
                        pronum = jsonObj.getString("pronum");
                        osappid = jsonObj.getString("osappid");
                        update_app_url = jsonObj.getString("update_app_url");
                        app_new = jsonObj.getString("newApp");
                        new_app_name = jsonObj.getString("newAppname");
                        new_app_icon = jsonObj.getString("newAppicon");
                        new_app_link =  jsonObj.getString("newApplink");
                        new_app_text =  jsonObj.getString("newApptext");
                        app_user =  jsonObj.getInt("appuser");

                        img1 = jsonObj.getString("img1");
                        img2 = jsonObj.getString("img2");
                        img3 = jsonObj.getString("img3");
                        img4 = jsonObj.getString("img4");
                        img5 = jsonObj.getString("img5");
                    }
                    else
                    {
                        Log.e("Update", "Couldn't get any data from the url");
                    }

                    // The icon download runs after parsing and has its own IOException catch, so a
                    // failed download leaves bmp unchanged and keeps the config values already
                    // read.
                    URL newurl = null;

                    try {

                        newurl = new URL(new_app_icon);
                    } catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                    try {
                        InputStream iconStream = newurl.openConnection().getInputStream();
                        // decodeStream returns null for data that is not a decodable image, so bmp
                        // can be null even after a successful download.
                        bmp = BitmapFactory.decodeStream(iconStream);
                        iconStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

                }
                catch (MalformedURLException e)
                {
                    e.printStackTrace();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
                catch (JSONException e)
                {
                    e.printStackTrace();
                }
            }
            catch (Exception e)
            {
                // Catches anything not handled above, such as runtime exceptions raised while
                // parsing.
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Runs on the main thread after the background work, whether it succeeded or failed, so ad
         * setup and launch always happen. admob_app_id is either the config value or the built-in
         * default.
         */
        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);

            MobileAds.initialize(getApplicationContext(), Constantvalue.admob_app_id);
            // A zero delay still queues the runnable behind this method, so OneSignal setup and
            // tag sending below happen before Sl is started.
            mHandler.postDelayed(new LaunchRunnable(), 0);

            // pronum and osappid are empty strings if the fetch failed before those keys were
            // read.
            OneSignal.init(getApplicationContext(), pronum, osappid);
            JSONObject tags = new JSONObject();
            // Each put has its own try so that one failure does not stop the other tags from being
            // added.
            try {
                // The app name from resources becomes the tag key, with the package name as its
                // value.
                tags.put(getResources().getString(R.string.app_name), getPackageName());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                tags.put("JSON", Constantvalue.js_splash);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            try {
                tags.put("flurry", Constantvalue.flurry);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Sends the three tags collected above in one call.
            OneSignal.sendTags(tags);
        }
    }
}
