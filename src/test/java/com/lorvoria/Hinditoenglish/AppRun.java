package com.lorvoria.Hinditoenglish;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvoria.Hinditoenglish.helpers.Constantvalue;
import com.sun.net.httpserver.HttpServer;

import configstub.ConfigServer;

import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs the app as Android would: the launcher activity that the manifest names, then each activity
 * that is started, with the config stand-in served on 127.0.0.1 and js_splash pointed at it.
 */
public class AppRun {

    private static HttpServer server;

    /** Serves a folder holding config.json (stubs/config, or a test's own). */
    public static void serve(File folder) throws IOException {
        stop();
        server = ConfigServer.start(folder);
        Constantvalue.js_splash = ConfigServer.URL + "config.json";
    }

    public static void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static Intent launcher() {
        Context context = RuntimeEnvironment.getApplication();
        return context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    }

    /** Builds the activity of each started intent, from the launcher on, until one is of type last. */
    public static List<Activity> start(Class<? extends Activity> last) throws Exception {
        List<Activity> screens = new ArrayList<>();
        Intent intent = launcher();
        while (screens.isEmpty() || !last.isInstance(screens.get(screens.size() - 1))) {
            if (!screens.isEmpty()) {
                intent = next(screens.get(screens.size() - 1));
            }
            Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            screens.add(Robolectric.buildActivity(type, intent).setup().get());
        }
        return screens;
    }

    /** Lets the main looper's clock and background work run until the activity starts another one. */
    public static Intent next(Activity activity) throws InterruptedException {
        for (int i = 0; i < 1000; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null) {
                return next;
            }
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        throw new AssertionError(activity.getClass().getSimpleName() + " started no activity");
    }

    /**
     * The texts and images that a person sees in the view, in order: a text, with "/" and the
     * drawable of its background where it has one, and an image as its drawable in brackets.
     */
    public static List<String> shown(View view) {
        List<String> out = new ArrayList<>();
        if (view.getVisibility() != View.VISIBLE) {
            return out;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            int background = drawable(view.getBackground());
            out.add(((TextView) view).getText() + (background == 0 ? "" : "/" + name(background)));
        } else if (view instanceof ImageView && ((ImageView) view).getDrawable() != null) {
            out.add("[" + name(drawable(((ImageView) view).getDrawable())) + "]");
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(shown(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static int drawable(Drawable drawable) {
        return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
    }

    private static String name(int resource) {
        return RuntimeEnvironment.getApplication().getResources().getResourceEntryName(resource);
    }
}
