/*
 * Opens MainActivity the way a launch does, through the served config, the splash and Sl, then
 * drives it with taps on rows, toolbar menu actions and back presses. Each test starts from the
 * list of three types; tap() clicks rows by position, so a path like tap(0, 0, 0) goes type,
 * sub-type, product. A screen is checked as the list of texts and images that AppRun.shown builds
 * from show_data, such as "D/lide", a text with its background drawable. Settings are checked as
 * the strings the screen writes to Sl's named storage.
 */
package com.lorvoria.Hinditoenglish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The main screen as the app opens it, after the splash and Sl, used with taps, menu and back. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    private MainActivity main;

    @Before
    public void open() throws Exception {
        // Each test goes through the whole launch, so the screen it opens is the one a person
        // reaches.
        AppRun.serve(new File("stubs/config"));
        List<Activity> screens = AppRun.start(MainActivity.class);
        main = (MainActivity) screens.get(screens.size() - 1);
    }

    @After
    public void stop() {
        AppRun.stop();
    }

    private String screen() {
        return AppRun.shown(main.findViewById(R.id.show_data)).toString();
    }

    /**
     * The rows are the children of show_data's first child; it is looked up again on each call
     * because the content changes with every tap.
     */
    private ViewGroup list() {
        return (ViewGroup) ((ViewGroup) main.findViewById(R.id.show_data)).getChildAt(0);
    }

    /**
     * Looks the list up again before each click, so each number in a path indexes the screen the
     * previous tap opened.
     */
    private void tap(int... rows) {
        for (int row : rows) {
            list().getChildAt(row).performClick();
        }
    }

    private boolean shows(int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /**
     * Runs the menu action by id, then returns the item so its title and visibility can be checked
     * after the action.
     */
    private MenuItem menu(int id) {
        Toolbar toolbar = main.findViewById(R.id.toolbar);
        toolbar.getMenu().performIdentifierAction(id, 0);
        return toolbar.getMenu().findItem(id);
    }

    private SharedPreferences settings() {
        return main.getSharedPreferences(Sl.STORAGE_NAME, 0);
    }

    @Test
    public void browsesFromATypeThroughItsSubTypeToOneProduct() {
        // Type 0 lists sub-types with letter badges, sub-type 0 lists products with their images,
        // and product 0 shows title, image and text. The share, bookmark and font buttons appear
        // only on a product.
        tap(0);
        assertEquals("[D/lide, Daily Words, B/libr, Blessings]", screen());
        tap(0);
        assertEquals("[[namaste], Namaste, [moon], Shubh Ratri]", screen());
        assertFalse(shows(R.id.share));
        tap(0);
        assertEquals("[Namaste, [namaste], नमस्ते means Hello]", screen());
        assertTrue(shows(R.id.share) && shows(R.id.bookmark));
        assertTrue(shows(R.id.text_increase) && shows(R.id.text_decrease));
    }

    @Test
    public void showsEachPartOfAProductOnlyWhereItIsThere() {
        // Product lists and products show only the parts a product has. Dhanyavaad has no image,
        // so its list row gets a letter badge and its page shows two lines of text. Kamal has an
        // image but no text, so sharing stays while both font buttons hide.
        tap(0, 0, 1);
        assertEquals("[Shubh Ratri, [moon], शुभ रात्रि means Good night]", screen());
        main.onBackPressed();
        main.onBackPressed();
        tap(1);
        assertEquals("[D/lide, Dhanyavaad, [lotus], Kamal]", screen());
        tap(0);
        assertEquals("[Dhanyavaad, धन्यवाद means Thank you, Said to anyone who helps you.]", screen());
        main.onBackPressed();
        tap(1);
        assertEquals("[Kamal, [lotus]]", screen());
        assertTrue(shows(R.id.share));
        assertFalse(shows(R.id.text_increase) || shows(R.id.text_decrease));
    }

    @Test
    public void listsProductsOfATypeWithoutSubTypesAndToastsAnEmptyType() {
        // Numbers holds products directly, each with a letter badge, Devanagari too. Idioms holds
        // nothing: a toast appears and the type list stays.
        tap(1);
        assertEquals("[E/lial, Ek, द/lial, दो]", screen());
        main.onBackPressed();
        tap(2);
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
        assertEquals("[G/lich, Greetings, N/libr, Numbers, I/lial, Idioms]", screen());
    }

    @Test
    public void backWalksBackThroughTheScreensAndLeaves() {
        // Back walks product, product list, sub-types, types; only the back after the type list
        // finishes the activity.
        tap(0, 0, 0);
        main.onBackPressed();
        assertEquals("[[namaste], Namaste, [moon], Shubh Ratri]", screen());
        assertFalse(shows(R.id.share) || shows(R.id.bookmark) || shows(R.id.text_increase));
        main.onBackPressed();
        assertEquals("[D/lide, Daily Words, B/libr, Blessings]", screen());
        main.onBackPressed();
        assertEquals("[G/lich, Greetings, N/libr, Numbers, I/lial, Idioms]", screen());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backFromADirectProductReturnsToItsTypeAndLaterSubTypesStillCount() {
        // Back from a product opened straight from a type goes to that type's list, not to a
        // sub-type list. A later three-level path still steps back to its product list.
        tap(1, 0);
        assertEquals("[Ek, एक means One]", screen());
        main.onBackPressed();
        assertEquals("[E/lial, Ek, द/lial, दो]", screen());
        main.onBackPressed();
        assertEquals("[G/lich, Greetings, N/libr, Numbers, I/lial, Idioms]", screen());
        tap(0, 0, 0);
        main.onBackPressed();
        assertEquals("[[namaste], Namaste, [moon], Shubh Ratri]", screen());
    }

    @Test
    public void bookmarksAProductListsOpensAndRemovesIt() {
        // A bookmark stores "[1]" for Namaste and greys its button and makes it unclickable. The
        // list rows show image, title and a remove image, and the menu entry hides while the list
        // is open. Emptying the list and pressing back returns to the product opened before it;
        // with nothing stored, the menu shows a toast.
        tap(0, 0, 0);
        main.findViewById(R.id.bookmark).performClick();
        assertEquals("[1]", settings().getString("bookmark", null));
        assertFalse(main.findViewById(R.id.bookmark).isClickable());
        assertEquals(Color.parseColor("#AEAEAE"),
                main.findViewById(R.id.bookmark).getBackgroundTintList().getDefaultColor());

        MenuItem entry = menu(R.id.action_bookmark_list);
        assertEquals("[[namaste], Namaste, [clbl]]", screen());
        assertFalse(entry.isVisible());
        tap(0);
        assertEquals("[Namaste, [namaste], नमस्ते means Hello]", screen());
        main.onBackPressed();
        assertEquals("[[namaste], Namaste, [clbl]]", screen());
        ((ViewGroup) list().getChildAt(0)).getChildAt(2).performClick();
        assertEquals("[]", settings().getString("bookmark", null));
        assertEquals("[]", screen());
        main.onBackPressed();
        assertTrue(entry.isVisible());
        assertEquals("[Namaste, [namaste], नमस्ते means Hello]", screen());
        menu(R.id.action_bookmark_list);
        assertEquals("No Records Found", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aBookmarkStaysGreyAndLeavingTheListReturnsToTheBrowsedProduct() {
        // The grey state follows the stored bookmarks: Namaste stays unclickable when reopened,
        // while Shubh Ratri is clickable. Opening Namaste from the list, then going back twice,
        // lands on Shubh Ratri, the product browsed before the list.
        tap(0, 0, 0);
        main.findViewById(R.id.bookmark).performClick();
        main.onBackPressed();
        tap(0);
        assertFalse(main.findViewById(R.id.bookmark).isClickable());
        main.onBackPressed();
        tap(1);
        assertTrue(main.findViewById(R.id.bookmark).isClickable());
        menu(R.id.action_bookmark_list);
        tap(0);
        main.onBackPressed();
        main.onBackPressed();
        assertEquals("[Shubh Ratri, [moon], शुभ रात्रि means Good night]", screen());
    }

    @Test
    public void sharesTheShownProductsPlainText() {
        // Share starts a chooser that wraps a text/plain ACTION_SEND whose text is only the
        // product's body line, not its title.
        tap(0, 0, 0);
        main.findViewById(R.id.share).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("नमस्ते means Hello", send.getStringExtra(Intent.EXTRA_TEXT));
        main.onBackPressed();
        tap(1);
        main.findViewById(R.id.share).performClick();
        send = shadowOf(main).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("शुभ रात्रि means Good night", send.getStringExtra(Intent.EXTRA_TEXT));
    }

    /**
     * The size in sp: pixels divided by scaledDensity.
     */
    private float sp(int child) {
        TextView text = (TextView) list().getChildAt(child);
        return text.getTextSize() / main.getResources().getDisplayMetrics().scaledDensity;
    }

    @Test
    public void fontButtonsStepTheBodyTextsBetween18And30() {
        // tap(0, 1, 0) opens Dhanyavaad, whose body texts are rows 1 and 2 under the title in row
        // 0. One increase takes the body from 18 to 19 while the title stays at 24. Twelve more
        // would reach 31 but stop at 30. Thirteen decreases would reach 17 but stop at 18, and
        // "18" is stored.
        tap(0, 1, 0);
        main.findViewById(R.id.text_increase).performClick();
        assertEquals(19, sp(1), 0.01);
        assertEquals(19, sp(2), 0.01);
        assertEquals(24, sp(0), 0.01);
        assertEquals("19", settings().getString("font_size", null));
        for (int i = 0; i < 12; i++) {
            main.findViewById(R.id.text_increase).performClick();
        }
        assertEquals(30, sp(2), 0.01);
        for (int i = 0; i < 13; i++) {
            main.findViewById(R.id.text_decrease).performClick();
        }
        assertEquals(18, sp(1), 0.01);
        assertEquals("18", settings().getString("font_size", null));
    }

    /**
     * The show_data background must be a ColorDrawable in both modes for this cast to hold.
     */
    private int background() {
        ColorDrawable background = (ColorDrawable) main.findViewById(R.id.show_data).getBackground();
        return background.getColor();
    }

    @Test
    public void nightModeSwitchesStoresAndRebuildsTheScreen() {
        // Switching on from the sub-type list flips the entry's title, stores "true", turns the
        // background black and the row text white, and keeps the same rows; a product then shows
        // the night font icons.
        tap(0);
        MenuItem entry = menu(R.id.action_night_mode);
        assertEquals("Disable Night Mode", entry.getTitle().toString());
        assertEquals("true", settings().getString("night_mode", null));
        assertEquals(Color.BLACK, background());
        assertEquals(Color.WHITE, ((TextView) ((ViewGroup) list().getChildAt(0)).getChildAt(1)).getCurrentTextColor());
        assertEquals("[D/lide, Daily Words, B/libr, Blessings]", screen());
        tap(0, 0);
        assertEquals("[Namaste, [namaste], नमस्ते means Hello]", screen());
        assertEquals("[[defosiwh], [infosiwh]]", AppRun.shown((View) main.findViewById(R.id.text_increase).getParent()).toString());

        // A new activity, built without the launch intent, starts black from the stored setting.
        // Switching again stores "false", clears the background and sets the day icon and black
        // text.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(Color.BLACK, background());
        entry = menu(R.id.action_night_mode);
        assertEquals("Enable Night Mode", entry.getTitle().toString());
        assertEquals("false", settings().getString("night_mode", null));
        assertEquals(Color.TRANSPARENT, background());
        assertEquals(R.drawable.infosibl, shadowOf(((ImageView) main.findViewById(R.id.text_increase)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.BLACK, ((TextView) ((ViewGroup) list().getChildAt(0)).getChildAt(1)).getCurrentTextColor());
    }

    @Test
    public void nightModeOnAProductOpenedFromBookmarksKeepsTheWayBack() {
        // Switching night mode on a product opened from bookmarks keeps that product. The first
        // back returns to the bookmark list, and the second to the sub-type list browsed before
        // it.
        tap(0, 0, 0);
        main.findViewById(R.id.bookmark).performClick();
        main.onBackPressed();
        main.onBackPressed();
        menu(R.id.action_bookmark_list);
        tap(0);
        menu(R.id.action_night_mode);
        assertEquals("[Namaste, [namaste], नमस्ते means Hello]", screen());
        main.onBackPressed();
        main.onBackPressed();
        assertEquals("[D/lide, Daily Words, B/libr, Blessings]", screen());
    }
}
