/*
 * Runs the app's launch through AppRun against a served config folder and checks what the splash
 * screen and Sl leave behind: static fields, the default preferences, Sl's named storage, the log
 * lines of the ad classes and the fields OneSignal keeps. Most tests serve stubs/config and start
 * the app up to Sl or MainActivity. One serves an edited copy from a temporary folder, one turns
 * the network off and reads the dialog, and the last calls FullSceenAdsLoad directly to count
 * interstitials. The @After method shuts the server so the next test can bind port 8765 again.
 */
package com.lorvoria.Hinditoenglish;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.preference.PreferenceManager;

import com.google.android.gms.ads.MobileAds;
import com.lorvoria.Hinditoenglish.helpers.Constantvalue;
import com.lorvoria.Hinditoenglish.helpers.FullSceenAdsLoad;
import com.lorvoria.Hinditoenglish.helpers.SplashActivity;
import com.onesignal.OneSignal;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

/** The launch: the splash screen's remote config or offline dialog, Sl, and the ads it sets up. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    /**
     * The eight SplashActivity flag fields, in the order flags() reads them, so each expected list
     * below follows this order.
     */
    private static final String[] FLAGS = {"tiny_screen", "player_screen", "tubemp3_screen",
            "chat_screen", "showbox_screen", "fbliker_screen", "down1_screen", "down2_screen"};

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Robolectric's application, shared by the splash, Sl and these helpers, so preferences
     * written by the app are the ones read here.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void stop() {
        AppRun.stop();
    }

    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(app);
    }

    /**
     * Sl's own named store, where the asserts look for night_mode, font_size and bookmark.
     */
    private SharedPreferences storage() {
        return app.getSharedPreferences(Sl.STORAGE_NAME, 0);
    }

    /**
     * Reads each flag by reflection as an Object, so the list prints their values, such as
     * "[false, false, ...]", whatever type the fields have.
     */
    private List<Object> flags() throws Exception {
        List<Object> values = new ArrayList<>();
        for (String flag : FLAGS) {
            values.add(SplashActivity.class.getField(flag).get(null));
        }
        return values;
    }

    /**
     * Messages logged under one tag, in order; the ad classes log under InterstitialAd and AdView.
     */
    private List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void remoteConfigFillsItsFieldsFetchesTheIconAndKeepsFlagsOffAtFirst() throws Exception {
        // Every flag starts as "true" and the ad fields start off their config values, so the
        // asserts show the splash replaced each one. With no "first" stored, all flags end "false"
        // even where the config says true, and "first" gets a date and time of the form checked at
        // the end.
        for (String flag : FLAGS) {
            SplashActivity.class.getField(flag).set(null, "true");
        }
        Constantvalue.ads_count = 5;
        Constantvalue.ads_enable = false;
        SplashActivity.bmp = null;
        AppRun.serve(new File("stubs/config"));
        assertTrue(AppRun.start(Sl.class).get(0) instanceof SplashActivity);

        assertEquals(3, Constantvalue.ads_count);
        assertTrue(Constantvalue.ads_enable);
        assertEquals("ca-app-pub-1111111111111111/2222222222", Constantvalue.admob_full_id);
        assertEquals("2", SplashActivity.Check_version);
        assertEquals(1500, SplashActivity.app_user);
        assertEquals("http://127.0.0.1:8765/img1.png", SplashActivity.img1);
        assertEquals("http://127.0.0.1:8765/img5.png", SplashActivity.img5);
        // The icon the config names is fetched from the same served folder and decoded into bmp;
        // that file is 32 pixels wide.
        assertEquals(32, SplashActivity.bmp.getWidth());
        assertEquals("[false, false, false, false, false, false, false, false]", flags().toString());
        assertTrue(prefs().getString("first", "").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
    }

    @Test
    public void afterTheGracePeriodEachFlagFollowsTheRemoteValueUntilItLatches() throws Exception {
        // A stored "first" long past puts this run after the grace period. Traced against the
        // remote values: player and chat come out true though remote says false, as each had a
        // stored btn_ value ("true" and "yes"), and btn_chat is rewritten to "true". fbliker, with
        // nothing stored, follows remote false and stores "false". "first" is left as it was.
        prefs().edit().putString("first", "2020-01-01 00:00:00").putString("btn_player", "true")
                .putString("btn_chat", "yes").commit();
        AppRun.serve(new File("stubs/config"));
        AppRun.start(Sl.class);

        // Remote: true, false, true, false, true, false, true, false.
        assertEquals("[true, true, true, true, true, false, true, false]", flags().toString());
        assertEquals("true", prefs().getString("btn_tiny", null));
        assertEquals("true", prefs().getString("btn_chat", null));
        assertEquals("false", prefs().getString("btn_fbliker", null));
        assertEquals("2020-01-01 00:00:00", prefs().getString("first", null));
    }

    @Test
    public void aMissingKeyKeepsTheValuesAfterItAndTheAppGoesOn() throws Exception {
        String json = new String(Files.readAllBytes(Paths.get("stubs/config/config.json")), UTF_8);
        // Renames only the version key in a copy of the config, so the splash meets a missing key
        // partway through.
        Files.write(new File(folder.getRoot(), "config.json").toPath(),
                json.replace("\"version\"", "\"no_version\"").getBytes(UTF_8));
        Constantvalue.rate = "old";
        SplashActivity.Check_version = "old";
        SplashActivity.acc_name = "old";
        AppRun.serve(folder.getRoot());
        AppRun.start(Sl.class);

        // rate is still filled from the config, while Check_version and acc_name keep "old", and
        // the launch still reaches Sl.
        assertEquals("true", Constantvalue.rate);
        assertEquals("old", SplashActivity.Check_version);
        assertEquals("old", SplashActivity.acc_name);
    }

    @Test
    public void offlineTheDialogsOkOpensSl() throws Exception {
        // With the default network inactive the splash shows a dialog that can't be cancelled; no
        // server is served here.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setDefaultNetworkActive(false);
        // Built directly, not through AppRun.start, because the next screen only starts once the
        // dialog's button is clicked.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, AppRun.launcher()).setup().get();

        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // shown() lists icon, title, message and the button text with its background drawable.
        assertEquals("[[icon_new], Hindi to English, Network Not Available! Please Check your Internet Connection!!, OK/btn_borderless_material]",
                AppRun.shown(dialog.getWindow().getDecorView()).toString());
        assertTrue(!shadowOf(dialog).isCancelable());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals(Sl.class.getName(), AppRun.next(splash).getComponent().getClassName());
    }

    @Test
    public void slSeedsTheSettingsAndOpensMainWhenItsAdCloses() throws Exception {
        AppRun.serve(new File("stubs/config"));
        List<Activity> screens = AppRun.start(Sl.class);
        Activity sl = screens.get(1);
        // With nothing stored, Sl writes the defaults "false", "18" and "[]".
        assertEquals("false", storage().getString("night_mode", null));
        assertEquals("18", storage().getString("font_size", null));
        assertEquals("[]", storage().getString("bookmark", null));

        // Moving the main looper's clock 4900 ms starts nothing and 100 ms more starts
        // MainActivity, so the switch comes at 5000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(sl).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(MainActivity.class.getName(), shadowOf(sl).getNextStartedActivity().getComponent().getClassName());
        // Sl's interstitial logs a unit id other than the one the config gives.
        assertTrue(logs("InterstitialAd").contains("show ca-app-pub-0000000000000000/0000000002"));
    }

    @Test
    public void slKeepsStoredSettingsAndTakesAnEmptyOneAsUnset() throws Exception {
        // A stored "true" and "[3]" survive, while the empty font_size counts as unset and becomes
        // "18".
        storage().edit().putString("night_mode", "true").putString("font_size", "")
                .putString("bookmark", "[3]").commit();
        AppRun.serve(new File("stubs/config"));
        AppRun.start(Sl.class);
        assertEquals("true", storage().getString("night_mode", null));
        assertEquals("18", storage().getString("font_size", null));
        assertEquals("[3]", storage().getString("bookmark", null));
    }

    @Test
    public void theStartShowsTheRemoteInterstitialLoadsTheBannerAndSendsPushTags() throws Exception {
        // pronum and osappid are cleared first so the OneSignal asserts show values set from the
        // config in this run.
        SplashActivity.pronum = "";
        SplashActivity.osappid = "";
        AppRun.serve(new File("stubs/config"));
        AppRun.start(MainActivity.class);

        assertTrue(logs("InterstitialAd").contains("show ca-app-pub-1111111111111111/2222222222"));
        assertEquals("[loadAd]", logs("AdView").toString());
        assertEquals("ca-app-pub-1111111111111111~1111111111", MobileAds.appId);
        assertEquals("123456789012", OneSignal.googleProjectNumber);
        assertEquals("00000000-1111-2222-3333-444444444444", OneSignal.oneSignalAppId);
        assertEquals("com.lorvoria.Hinditoenglish", OneSignal.tags.getString("Hindi to English"));
        // The JSON tag carries js_splash, which AppRun.serve pointed at the served config.
        assertEquals("http://127.0.0.1:8765/config.json", OneSignal.tags.getString("JSON"));
        assertEquals("FLURRY_API_KEY_PLACEHOLDER", OneSignal.tags.getString("flurry"));
    }

    /**
     * Clears the log, calls LoadFullscreen the given number of times, then idles the main looper
     * so the interstitial's posted onAdLoaded runs; the count is of InterstitialAd log lines,
     * written only from show().
     */
    private int loads(int calls) {
        ShadowLog.clear();
        for (int i = 0; i < calls; i++) {
            FullSceenAdsLoad.LoadFullscreen(app);
        }
        shadowOf(Looper.getMainLooper()).idle();
        return logs("InterstitialAd").size();
    }

    @Test
    public void everyAdsCountthCallLoadsAndVisaversaSkipsEveryOtherTrigger() {
        // Trace with ads_count 3 and ads_countcurrent 1: two calls show nothing, the third shows
        // one and leaves the counter at 1, and three more show one again. With visaversa on, six
        // calls show one rather than two. With ads_enable false, six calls show none and the
        // counter ends at 1.
        Constantvalue.ads_count = 3;
        Constantvalue.ads_countcurrent = 1;
        Constantvalue.ads_visaversa = false;
        Constantvalue.ads_enable = true;
        assertEquals(0, loads(2));
        assertEquals(1, loads(1));
        assertEquals(1, Constantvalue.ads_countcurrent);
        assertEquals(1, loads(3));
        Constantvalue.ads_visaversa = true;
        assertEquals(1, loads(6));
        Constantvalue.ads_enable = false;
        assertEquals(0, loads(6));
        assertEquals(1, Constantvalue.ads_countcurrent);
    }
}
