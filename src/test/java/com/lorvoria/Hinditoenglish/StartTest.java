/*
 * Starts the app with stubs/config served and prints what each screen's window shows, from the
 * splash to the main screen, so a run's output lists the screens in order. It then checks that
 * SplashActivity, Sl and MainActivity came in that order and that the main list holds the three
 * types.
 */
package com.lorvoria.Hinditoenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.lorvoria.Hinditoenglish.helpers.SplashActivity;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The start: the README's start command runs this and reads what each screen shows. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @After
    public void stop() {
        AppRun.stop();
    }

    @Test
    public void startsThroughSplashAndSlToTheListOfTypes() throws Exception {
        AppRun.serve(new File("stubs/config"));
        List<Activity> screens = AppRun.start(MainActivity.class);
        // Prints the whole decor view of each screen, dialogs and toolbars included, not just
        // show_data.
        for (Activity screen : screens) {
            System.out.println("== " + screen.getClass().getSimpleName() + ": "
                    + AppRun.shown(screen.getWindow().getDecorView()));
        }
        assertTrue(screens.get(0) instanceof SplashActivity);
        assertTrue(screens.get(1) instanceof Sl);
        List<String> list = AppRun.shown(screens.get(2).findViewById(R.id.show_data));
        assertEquals("[G/lich, Greetings, N/libr, Numbers, I/lial, Idioms]", list.toString());
    }
}
