/*
 * Browses a bundled SQLite catalogue and shows it as tappable rows built in code inside one
 * ScrollView, with night mode, text-size controls, bookmarks and sharing. onCreate copies
 * forall.db from the assets over the app's database file, opens it and lists the PRODUCT_TYPE
 * rows. Tapping a type lists its PRODUCT_SUB_TYPE rows or, when it has none, its PRODUCTS, and
 * tapping a product shows its title, images and HTML texts. The string fields back_button and
 * current_bookmark_page, together with direct_product, record the current screen, and reloadPage
 * and onBackPressed read them to rebuild it or step back one screen. The settings and the bookmark
 * list are kept as strings in the AppStorage SharedPreferences file.
 */
package com.lorvoria.Hinditoenglish;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.lorvoria.Hinditoenglish.helpers.FullSceenAdsLoad;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * Holds every screen of the catalogue in one activity. Each screen replaces the single child of
 * show_data, so the back key is handled by onBackPressed and not by a stack of activities.
 */
public class MainActivity extends AppCompatActivity {
    /**
     * Name of the SharedPreferences file that holds the night_mode, font_size and bookmark
     * strings, opened with MODE_PRIVATE.
     */
    public static final String STORAGE_NAME = "AppStorage";
    /**
     * Handle to forall.db, opened only after CopyDatabase has rewritten the file; every query
     * method reads through it.
     */
    private SQLiteDatabase mydatabase;
    /**
     * Four letter groups that together contain each letter from A to Z exactly once. The group
     * holding a name's uppercased first letter picks the tile drawable (lial, libr, lich or lide),
     * and any other first character, such as a digit or a Devanagari letter, falls back to lial.
     * Example: Bread starts with B, which is in LIST_BRAVO, so its tile uses libr.
     */
    private static String LIST_ALPHA = "AEIMQU";
    private static String LIST_BRAVO = "BFJNRVY";
    private static String LIST_CHARLIE = "CGKOSWZ";
    private static String LIST_DELTA = "DHLPTX";
    private SharedPreferences settings;
    /**
     * Holds "true", "false", or null when it was never saved. Every check compares against "true",
     * so null behaves as night mode off.
     */
    private String night_mode;
    /**
     * Text size in sp, kept as a decimal string. The buttons keep it between 18 and 30, and it is
     * parsed again each time it is applied to product texts.
     */
    private String font_size;
    /**
     * Text of a JSON array of bookmarked product IDs, such as [3,7], written to the bookmark
     * preference after each add or remove.
     */
    private String bookmark;
    /**
     * Scroll container whose only child is the LinearLayout of the current screen. Each show
     * method replaces that child, and the font buttons walk its children.
     */
    private ScrollView show_data;
    private FloatingActionButton share;
    private FloatingActionButton bookmark_button;
    private ImageView font_increase;
    private ImageView font_decrease;
    /**
     * Plain text of the product currently shown, used as the body of the share intent.
     */
    private String selected_product_description;
    /**
     * Holds "" while browsing, "bookmark" on the bookmark list and "bookmark_product" on a product
     * opened from that list. It decides which ID checkProducts_Details queries and how back and
     * reload behave.
     */
    private String current_bookmark_page;
    /**
     * ID of the tapped PRODUCT_TYPE row, recovered as the row's view ID minus 100.
     */
    private int selected_type;
    /**
     * ID of the tapped PRODUCT_SUB_TYPE row, recovered as the view ID minus 200.
     */
    private int selected_sub_type;
    /**
     * Product ID opened while browsing; the bookmark button appends this value to the array.
     */
    private int selected_product;
    /**
     * Product ID from the last tap in any product list; the query uses it while the bookmark
     * screens are open.
     */
    private int selected_bookmark_product;
    /**
     * Bookmark-list menu item, saved when that item is first chosen so that checkBookmark_Details
     * and onBackPressed can hide and show it. It stays null until that item has been selected.
     */
    private MenuItem bookmark_item;
    private String selected_product_name;
    /**
     * Marks the browse screen: "" for the type list, "products_type" for the children of
     * selected_type, "products_sub_type" for the products of selected_sub_type and "products" for
     * a single product.
     */
    private String back_button;
    /**
     * True when a type's products were listed at once because the type has no sub-types. Back from
     * a product then returns to that type's list and not to a sub-type list.
     */
    private boolean direct_product;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.amain);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // Preferences are loaded before any row is built, because every show method reads
        // night_mode and showProduct parses font_size.
        settings = getSharedPreferences(STORAGE_NAME, MODE_PRIVATE);
        night_mode = settings.getString("night_mode", null);
        // night_mode is compared by reference with literals, so use the interned instance
        if (night_mode != null) night_mode = night_mode.intern();
        font_size = settings.getString("font_size", null);
        bookmark = settings.getString("bookmark", null);
        Log.d("check",bookmark);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        share = findViewById(R.id.share);
        bookmark_button = findViewById(R.id.bookmark);
        font_increase = findViewById(R.id.text_increase);
        font_decrease = findViewById(R.id.text_decrease);
        // Empty markers put the activity on the top-level type list.
        back_button = "";
        current_bookmark_page = "";
        direct_product = false;
        show_data = findViewById(R.id.show_data);
         FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        // Only the dark setup is applied here, and the light look is whatever the layout defines.
        // reloadPage sets both cases explicitly.
        if(night_mode == "true"){
            show_data.setBackgroundColor(Color.parseColor("#000000"));
            font_increase.setImageResource(R.drawable.infosiwh);
            font_decrease.setImageResource(R.drawable.defosiwh);
        }

        // Appends the open product's ID to the stored array and greys out the button. The handler
        // does not look for an existing entry; duplicates stay out because showProduct disables
        // the button when the ID is already listed.
        bookmark_button.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                try {
                    // If the bookmark string is not valid JSON, this throws and the catch shows an
                    // error toast without saving anything.
                    JSONArray temparray = new JSONArray(bookmark);
                    temparray.put(selected_product);

                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    bookmark = temparray.toString();
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("bookmark", bookmark);
                    // commit writes synchronously, so the preference is stored before the button
                    // changes.
                    editor.commit();
                    bookmark_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#AEAEAE")));
                    // The button takes no more taps until showProduct enables it again for a
                    // product that is not yet bookmarked.
                    bookmark_button.setClickable(false);
                    Log.d("check",bookmark);

                } catch (JSONException e) {
                    e.printStackTrace();
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    showToast("Error Saving Bookmark");
                }
            }
        });

        // Shares the plain text of the current product's first non-empty description through the
        // system chooser, with a fixed subject line.
        share.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                Intent sharingIntent = new Intent(android.content.Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                String shareBody = selected_product_description;
                sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Subject Here");
                sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, shareBody);
                startActivity(Intent.createChooser(sharingIntent, "Share via"));
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            }
        });

        // Raises the text size by 1 sp, up to 30, saves it, and applies it at once to the text
        // views on the current screen.
        font_increase.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                Log.d("check",font_size);
                // Example: at "29" the size becomes "30"; at "30" the test fails and nothing
                // changes.
                if(Integer.parseInt(font_size) < 30){
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    Log.d("check",font_size);
                    font_size = ""+(Integer.parseInt(font_size)+1);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("font_size", font_size);
                    editor.commit();
                    // Child 0 of the screen layout is the product title, which keeps its fixed 24
                    // sp, so the loop starts at 1. Image views fail the TextView test and are
                    // skipped.
                    int ccount = ((LinearLayout) show_data.getChildAt(0)).getChildCount();
                    for(int i = 1; i < ccount; i++){
                        if(((LinearLayout) show_data.getChildAt(0)).getChildAt(i) instanceof TextView){
                            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                            ((TextView)((LinearLayout) show_data.getChildAt(0)).getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP,Float.parseFloat(font_size));
                        }
                    }

                }
            }
        });

        // Mirrors the increase handler, lowering the size by 1 sp down to a floor of 18.
        font_decrease.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View view) {
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                Log.d("check",font_size);
                // Example: "19" becomes "18", after which further taps do nothing.
                if(Integer.parseInt(font_size) > 18){
                    Log.d("check",font_size);
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    font_size = ""+(Integer.parseInt(font_size)-1);
                    SharedPreferences.Editor editor = settings.edit();
                    editor.putString("font_size", font_size);
                    editor.commit();
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    int ccount = ((LinearLayout) show_data.getChildAt(0)).getChildCount();
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    for(int i = 1; i < ccount; i++){
                        if(((LinearLayout) show_data.getChildAt(0)).getChildAt(i) instanceof TextView){
                            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                            ((TextView)((LinearLayout) show_data.getChildAt(0)).getChildAt(i)).setTextSize(TypedValue.COMPLEX_UNIT_SP,Float.parseFloat(font_size));
                        }
                    }

                }
            }
        });

        // The copy must finish before the database is opened. An IOException from the copy skips
        // the opening and shows a toast, while any failure during opening or listing is only
        // printed.
        try {
            CopyDatabase();
            try {
                OpenMyDatabase();
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                showProductTypes();
            }catch(Exception e){
                e.printStackTrace();
            }
        } catch (IOException e) {
            e.printStackTrace();
            showToast("Database File not Found");
        }

        //admob advertisement
        AdView mAdView = findViewById(R.id.admobViewContainer);
        // The emulator is registered as a test device for the banner request.
        AdRequest adRequest = new AdRequest.Builder().addTestDevice(AdRequest.DEVICE_ID_EMULATOR).build();
        mAdView.loadAd(adRequest);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());

    }

    /**
     * Sets the title of the night-mode item to the action it would perform. The item at index 1 of
     * menu_main is taken to be that toggle.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_main, menu);
        if(night_mode == "true"){
            menu.getItem(1).setTitle(R.string.action_disable_night_mode);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        }else{
            menu.getItem(1).setTitle(R.string.action_enable_night_mode);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        // The item is kept so that the bookmark screens can hide it while they are open.
        if (id == R.id.action_bookmark_list) {
            bookmark_item = item;
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            checkBookmark_Details();
            return true;
        }

        // Flips the setting and saves it, then reloadPage rebuilds the current screen so the rows
        // take the new colours. This branch then falls through to the superclass call.
        if (id == R.id.action_night_mode) {
            SharedPreferences.Editor editor = settings.edit();
            // Example: a null night_mode counts as off, so the first toggle stores "true".
            if(night_mode == "true"){
                night_mode = "false";
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                item.setTitle(R.string.action_enable_night_mode);
            }else{
                night_mode = "true";
                item.setTitle(R.string.action_disable_night_mode);
            }
            editor.putString("night_mode", night_mode);
            editor.commit();
            reloadPage();
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Overwrites the app's forall.db with the copy bundled under assets/databases each time it
     * runs, so any change made to the database file is replaced on the next onCreate. Bookmarks
     * survive because they live in preferences.
     */
    public void CopyDatabase() throws IOException{
    // Opening and closing the database first makes the platform create the file and its directory,
    // which the FileOutputStream below needs.
    SQLiteDatabase db = openOrCreateDatabase("forall.db", MODE_PRIVATE, null);
    db.close();
        InputStream mInput = getAssets().open("databases/forall.db");
        OutputStream mOutput = new FileOutputStream(getDatabasePath("forall.db"));
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        byte[] mBuffer = new byte[1024];
        int mLength;
        // Copies in 1024-byte chunks; read returns -1 at the end of the asset, which ends the
        // loop.
        while ((mLength = mInput.read(mBuffer)) > 0)
        {
            mOutput.write(mBuffer, 0, mLength);
        }
        mOutput.flush();
        mOutput.close();
        mInput.close();
    }

    /**
     * Opens the copied file; the caller catches any exception, and the type list is then not
     * shown.
     */
    public void OpenMyDatabase() throws Exception{
        mydatabase = openOrCreateDatabase("forall.db", MODE_PRIVATE, null);
    }

    /**
     * Joins column 1 of every PRODUCT_TYPE row with no separator and logs the result under the tag
     * test.
     */
    public void Fetch_Product_Types(){
        Cursor resultSet = mydatabase.rawQuery("Select * from PRODUCT_TYPE",null);
        String test = "";
        while (resultSet.moveToNext()){
            test += resultSet.getString(1);
        }
        resultSet.close();
        Log.d("test",test);
    }

    /**
     * Builds the top-level screen: one row per PRODUCT_TYPE record, with a coloured initial tile
     * and the name from column 1, replacing whatever show_data held.
     */
    public void showProductTypes(){
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        Cursor resultSet = mydatabase.rawQuery("Select * from PRODUCT_TYPE",null);
        Log.d("check",""+resultSet.getCount());
        // When there are no records the previous screen stays in place and only a toast appears.
        if(resultSet.getCount() > 0){
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            LinearLayout data = new LinearLayout(this);
            data.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            data.setOrientation(LinearLayout.VERTICAL);

            while (resultSet.moveToNext()){
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());

                LinearLayout row = new LinearLayout(this);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                // The row frame and text colour follow night_mode when the row is built, which is
                // why toggling the mode needs reloadPage.
                if(night_mode == "true"){
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    row.setBackgroundResource(android.R.drawable.dialog_holo_dark_frame);
                }else {
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    row.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
                }
                row.setGravity(Gravity.CENTER);
                // Converts 16 dp to pixels for the current display density; for example, a density
                // of 2.625 gives 42 px.
                int temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                row.setPadding(temp,temp,temp,temp);
                // The type ID is stored in the view ID, shifted by 100, and the click handler
                // recovers it from there. Example: type 5 gives view ID 105, and a tap sets
                // selected_type to 5.
                row.setId(resultSet.getInt(0)+100);

                TextView row_letter = new TextView(this);
                temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                row_letter.setLayoutParams(new LinearLayout.LayoutParams(temp,temp));
                row_letter.setTextColor(Color.parseColor("#FFFFFF"));
                row_letter.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
                row_letter.setGravity(Gravity.CENTER);
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                // Names must be non-empty, since substring(0,1) needs at least one character.
                row_letter.setText(resultSet.getString(1).substring(0,1).toUpperCase());
                if(LIST_ALPHA.contains(resultSet.getString(1).substring(0,1).toUpperCase())){
                    row_letter.setBackgroundResource(R.drawable.lial);
                }else  if(LIST_BRAVO.contains(resultSet.getString(1).substring(0,1).toUpperCase())){
                    row_letter.setBackgroundResource(R.drawable.libr);
                }else  if(LIST_CHARLIE.contains(resultSet.getString(1).substring(0,1).toUpperCase())){
                    row_letter.setBackgroundResource(R.drawable.lich);
                }else  if(LIST_DELTA.contains(resultSet.getString(1).substring(0,1).toUpperCase())){
                    row_letter.setBackgroundResource(R.drawable.lide);
                }else {
                    row_letter.setBackgroundResource(R.drawable.lial);
                }

                TextView row_name = new TextView(this);
                row_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
                row_name.setText(resultSet.getString(1));
                row_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
                temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                row_name.setPadding(temp,temp,temp,temp);
                if(night_mode == "true"){
                    row_name.setTextColor(Color.parseColor("#FFFFFF"));
                }else {
                    row_name.setTextColor(Color.parseColor("#000000"));
                }

                row.addView(row_letter);
                row.addView(row_name);
                row.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        Log.d("check",""+view.getId());
                        selected_type = (view.getId()-100);
                        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                        checkProductTypes_Details();
                    }
                });
                data.addView(row);

            }
            // The new layout is built completely before it replaces the old one.
            show_data.removeAllViews();
            show_data.addView(data);
        }else{
            showToast("No Records Found");
        }
        resultSet.close();
    }

    /**
     * Chooses the next screen for selected_type: its sub-types if any exist, otherwise its
     * products directly, with direct_product set so that back from a product returns here.
     */
    public void checkProductTypes_Details(){
        Cursor resultSet = mydatabase.rawQuery("Select * from PRODUCT_SUB_TYPE WHERE TYPE_ID = "+selected_type,null);
        Log.d("check",""+resultSet.getCount());
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        if(resultSet.getCount() > 0){
            back_button = "products_type";
            direct_product = false;
            showProductSubTypes(resultSet);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        }else{
            // The sub-type cursor is closed before the variable is reused; the final close below
            // then closes the products cursor.
            resultSet.close();
            resultSet = mydatabase.rawQuery("Select * from PRODUCTS WHERE TYPE_ID = "+selected_type,null);
            Log.d("check",""+resultSet.getCount());
            if(resultSet.getCount() > 0){
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                back_button = "products_type";
                direct_product = true;
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                showProducts(resultSet);
            }else{
                showToast("No Records Found");
            }
        }
        resultSet.close();
    }

    /**
     * Builds rows the same way as showProductTypes, but the name comes from column 2 and the IDs
     * are shifted by 200. The caller owns the cursor and closes it after this loop has moved past
     * its last row.
     */
    public void showProductSubTypes(Cursor resultSet){
        LinearLayout data = new LinearLayout(this);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        data.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        data.setOrientation(LinearLayout.VERTICAL);

        while (resultSet.moveToNext()){
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());

            LinearLayout row = new LinearLayout(this);
            row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            row.setOrientation(LinearLayout.HORIZONTAL);
            if(night_mode == "true"){
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                row.setBackgroundResource(android.R.drawable.dialog_holo_dark_frame);
            }else {
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                row.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
            }

            row.setGravity(Gravity.CENTER);

            int temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            row.setPadding(temp,temp,temp,temp);
            // Example: sub-type 3 gives view ID 203, and a tap sets selected_sub_type to 3.
            row.setId(resultSet.getInt(0)+200);

            TextView row_letter = new TextView(this);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
            row_letter.setLayoutParams(new LinearLayout.LayoutParams(temp,temp));
            row_letter.setTextColor(Color.parseColor("#FFFFFF"));
            row_letter.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            row_letter.setGravity(Gravity.CENTER);
            row_letter.setText(resultSet.getString(2).substring(0,1).toUpperCase());
            if(LIST_ALPHA.contains(resultSet.getString(2).substring(0,1).toUpperCase())){
                row_letter.setBackgroundResource(R.drawable.lial);
            }else  if(LIST_BRAVO.contains(resultSet.getString(2).substring(0,1).toUpperCase())){
                row_letter.setBackgroundResource(R.drawable.libr);
            }else  if(LIST_CHARLIE.contains(resultSet.getString(2).substring(0,1).toUpperCase())){
                row_letter.setBackgroundResource(R.drawable.lich);
            }else  if(LIST_DELTA.contains(resultSet.getString(2).substring(0,1).toUpperCase())){
                row_letter.setBackgroundResource(R.drawable.lide);
            }else {
                row_letter.setBackgroundResource(R.drawable.lial);
            }

            TextView row_name = new TextView(this);
            row_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
            row_name.setText(resultSet.getString(2));
            row_name.setTextSize(TypedValue.COMPLEX_UNIT_SP,24);
            temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
            row_name.setPadding(temp,temp,temp,temp);
            if(night_mode == "true"){
                row_name.setTextColor(Color.parseColor("#FFFFFF"));
            }else {
                row_name.setTextColor(Color.parseColor("#000000"));
            }

            row.addView(row_letter);
            row.addView(row_name);
            row.setOnClickListener(new android.view.View.OnClickListener() {
                public void onClick(View view) {
                    Log.d("check",""+view.getId());
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    selected_sub_type = view.getId()-200;
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    checkProductSubTypes_Details();
                }
            });
            data.addView(row);

        }
        show_data.removeAllViews();
        show_data.addView(data);
    }

    /**
     * Lists the products that match both selected_type and selected_sub_type. back_button is set
     * only when some exist, so an empty result leaves the screen and its marker as they were.
     */
    public void checkProductSubTypes_Details(){
        Cursor resultSet = mydatabase.rawQuery("Select * from PRODUCTS WHERE TYPE_ID = "+selected_type+" AND SUB_TYPE_ID = "+selected_sub_type,null);
        Log.d("check",""+resultSet.getCount());
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        if(resultSet.getCount() > 0){
            back_button = "products_sub_type";
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            showProducts(resultSet);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        }else{
            showToast("No Records Found");
        }
        resultSet.close();
    }

    /**
     * Builds an OR clause from the stored IDs and lists the matching products. Example: [3,7]
     * gives Select * from PRODUCTS WHERE ID = 3 OR ID = 7. An empty array, unparsable text or no
     * matching rows only shows a toast.
     */
    public void checkBookmark_Details(){
        try {
            JSONArray tempArray = new JSONArray(bookmark);
            if(tempArray.length() == 0){
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                showToast("No Records Found");
            }else{
                String condn = "";
                for(int i = 0; i < tempArray.length(); i++){
                    condn += " ID = "+tempArray.getInt(i);
                    // Puts OR between the terms but not after the last one.
                    if(i < (tempArray.length()-1)){
                        condn += " OR";
                    }
                }
                Cursor resultSet = mydatabase.rawQuery("Select * from PRODUCTS WHERE"+condn,null);
                Log.d("check",""+resultSet.getCount());
                if(resultSet.getCount() > 0){
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    // Hides the menu entry and the product controls, then marks the bookmark list
                    // so that showProducts adds remove buttons and later taps use
                    // selected_bookmark_product.
                    bookmark_item.setVisible(false);
                    share.setVisibility(View.GONE);
                    bookmark_button.setVisibility(View.GONE);
                    font_increase.setVisibility(View.GONE);
                    font_decrease.setVisibility(View.GONE);
                    current_bookmark_page = "bookmark";
                    showProducts(resultSet);
                }else{
                    showToast("No Records Found");
                }
                resultSet.close();
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showToast("No Records Found");
        }

    }

    /**
     * Builds a product list from the cursor for the sub-type, direct-type and bookmark screens.
     * Columns 3, 5 and 7 supply the name and the two image names, and each row's view ID is the
     * product ID plus 700.
     */
    public void showProducts(Cursor resultSet){
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        LinearLayout data = new LinearLayout(this);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        data.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        data.setOrientation(LinearLayout.VERTICAL);

        while (resultSet.moveToNext()){

                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                LinearLayout row = new LinearLayout(this);
                row.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                row.setOrientation(LinearLayout.HORIZONTAL);
                if (night_mode == "true") {
                    row.setBackgroundResource(android.R.drawable.dialog_holo_dark_frame);
                } else {
                    row.setBackgroundResource(android.R.drawable.dialog_holo_light_frame);
                }

                row.setGravity(Gravity.CENTER);
                int temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                row.setPadding(temp, temp, temp, temp);
                row.setId(resultSet.getInt(0) + 700);

                ImageView row_image = new ImageView(this);
                temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                row_image.setLayoutParams(new LinearLayout.LayoutParams(temp, temp));
                // Takes the image name from column 5, or from column 7 when 5 is empty, strips
                // .png and looks the result up as a drawable of this package. Example: "mango.png"
                // is looked up as the drawable named mango.
                row_image.setImageResource(getResources().getIdentifier((resultSet.getString(5).equals("") ?resultSet.getString(7):resultSet.getString(5)).replace(".png", ""), "drawable", getPackageName()));

                TextView row_letter = new TextView(this);
                temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50, getResources().getDisplayMetrics());
                row_letter.setLayoutParams(new LinearLayout.LayoutParams(temp, temp));
                row_letter.setTextColor(Color.parseColor("#FFFFFF"));
                row_letter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                row_letter.setGravity(Gravity.CENTER);
                row_letter.setText(resultSet.getString(3).substring(0, 1).toUpperCase());
                if (LIST_ALPHA.contains(resultSet.getString(3).substring(0, 1).toUpperCase())) {
                    row_letter.setBackgroundResource(R.drawable.lial);
                } else if (LIST_BRAVO.contains(resultSet.getString(3).substring(0, 1).toUpperCase())) {
                    row_letter.setBackgroundResource(R.drawable.libr);
                } else if (LIST_CHARLIE.contains(resultSet.getString(3).substring(0, 1).toUpperCase())) {
                    row_letter.setBackgroundResource(R.drawable.lich);
                } else if (LIST_DELTA.contains(resultSet.getString(3).substring(0, 1).toUpperCase())) {
                    row_letter.setBackgroundResource(R.drawable.lide);
                } else {
                    row_letter.setBackgroundResource(R.drawable.lial);
                }

                TextView row_name = new TextView(this);
                row_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
                row_name.setText(resultSet.getString(3));
                row_name.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);

                temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
                row_name.setPadding(temp, temp, temp, temp);
                if (night_mode == "true") {
                    row_name.setTextColor(Color.parseColor("#FFFFFF"));
                } else {
                    row_name.setTextColor(Color.parseColor("#000000"));
                }

                ImageView row_remove = null;
                // Only the bookmark list gets a remove image. Its ID is the product ID plus 2000,
                // so its handler knows which entry to drop.
                if (current_bookmark_page == "bookmark") {
                    row_name.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,1));
                    row_remove = new ImageView(this);
                    row_remove.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT,4));
                    row_remove.setId(resultSet.getInt(0) + 2000);

                    if (night_mode == "true") {
                        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                        row_remove.setImageResource(R.drawable.clwh);
                    } else {
                        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                        row_remove.setImageResource(R.drawable.clbl);
                    }
                    row_remove.setOnClickListener(new android.view.View.OnClickListener() {
                        public void onClick(View view) {
                            try {
                                // Rebuilds the array without any occurrence of the product, saves
                                // it, and removes this row from the list without running the query
                                // again. Example: [3,7,3] with view ID 2003 becomes [7].
                                JSONArray temparray = new JSONArray(bookmark);
                                JSONArray newarray = new JSONArray();
                                for (int i = 0; i < temparray.length(); i++) {
                                    if (temparray.getInt(i) != (view.getId() - 2000)) {
                                        newarray.put(temparray.getInt(i));
                                    }
                                }
                                bookmark = newarray.toString();
                                SharedPreferences.Editor editor = settings.edit();
                                editor.putString("bookmark", bookmark);
                                editor.commit();
                                ((ViewManager) view.getParent().getParent()).removeView((View) view.getParent());
                                Log.d("check", bookmark);

                            } catch (JSONException e) {
                                e.printStackTrace();
                                showToast("Error Removing Bookmark");
                            }

                        }
                    });
                }
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                // When neither image name is set, the letter tile takes the image's place.
                if (resultSet.getString(5).equals("") && resultSet.getString(7).equals("")) {
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    row.addView(row_letter);
                } else {
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    row.addView(row_image);
                }
                row.addView(row_name);
                if (current_bookmark_page == "bookmark") {
                    row.addView(row_remove);
                }
                row.setOnClickListener(new android.view.View.OnClickListener() {
                    public void onClick(View view) {
                        Log.d("check", "" + view.getId());
                        // A row of the bookmark list leaves selected_product to the browse screens.
                        if (current_bookmark_page == "") {
                            selected_product = (view.getId() - 700);
                        }
                        selected_bookmark_product = (view.getId() - 700);
                        checkProducts_Details();
                    }
                });
                data.addView(row);
            }
            show_data.removeAllViews();
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            show_data.addView(data);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
    }

    /**
     * Queries the single product for the current context and shows it. A missing ID only shows a
     * toast and leaves the screen and the markers unchanged.
     */
    public void checkProducts_Details(){
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        // Outside the bookmark screens selected_product is used, inside them
        // selected_bookmark_product; a row of the bookmark list sets only the latter.
        Cursor resultSet = mydatabase.rawQuery("Select * from PRODUCTS WHERE ID = "+(current_bookmark_page == "" ? selected_product : selected_bookmark_product),null);
        Log.d("check",""+resultSet.getCount());
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        if(resultSet.getCount() > 0){
            // On the bookmark screens, back_button is left untouched so that leaving them returns
            // to wherever the user was browsing.
            if(current_bookmark_page == ""){
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                back_button = "products";

            }else{
                current_bookmark_page = "bookmark_product";
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            }
            showProduct(resultSet);
        }else{
            showToast("No Records Found");
        }
        resultSet.close();
    }

    /**
     * Renders one product: a bold title, then only the parts whose columns are non-empty, in the
     * order image 5, text 4, image 7, text 6. The texts are stored as HTML and use the saved font
     * size, and the bookmark and share buttons are shown for the product.
     */
    public void showProduct(Cursor resultSet){
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        LinearLayout data = new LinearLayout(this);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        data.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        data.setOrientation(LinearLayout.VERTICAL);
        // Moves to the first row; callers only pass cursors whose count is above zero.
        resultSet.moveToNext();
        selected_product_name = resultSet.getString(3);

        TextView product_title = new TextView(this);
        product_title.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        product_title.setText(resultSet.getString(3));
        product_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        product_title.setGravity(Gravity.CENTER);
        product_title.setTypeface(null, Typeface.BOLD);
        int temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        product_title.setPadding(0,0,0,temp);
        if(night_mode == "true"){
            product_title.setTextColor(Color.parseColor("#FFFFFF"));
        }

        ImageView first_image = new ImageView(this);
        LinearLayout.LayoutParams first_image_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        first_image_params.gravity = Gravity.CENTER;
        first_image.setLayoutParams(first_image_params);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        Log.d("check",resultSet.getString(5).replace(".png", ""));
        first_image.setImageResource(getResources().getIdentifier(resultSet.getString(5).replace(".png", ""), "drawable", getPackageName()));
        // Each image is at least 200 dp and at most 300 dp tall; adjustViewBounds keeps its aspect
        // ratio under that cap.
        first_image.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
        first_image.setMaxHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));
        temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        first_image.setPadding(temp,temp,temp,temp);
        first_image.setAdjustViewBounds(true);

        TextView first_text = new TextView(this);
        first_text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        first_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(font_size));
        first_text.setText(Html.fromHtml(resultSet.getString(4)));
        first_text.setPadding(0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics()),0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        if(night_mode == "true"){
            first_text.setTextColor(Color.parseColor("#FFFFFF"));
        }

        ImageView second_image = new ImageView(this);
        LinearLayout.LayoutParams second_image_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        second_image_params.gravity = Gravity.CENTER;
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        second_image.setLayoutParams(second_image_params);
        second_image.setImageResource(getResources().getIdentifier(resultSet.getString(7).replace(".png", ""), "drawable", getPackageName()));
        second_image.setMinimumHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 200, getResources().getDisplayMetrics()));
        second_image.setMaxHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics()));
        temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        second_image.setPadding(temp,temp,temp,temp);
        second_image.setAdjustViewBounds(true);

        TextView second_text = new TextView(this);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        second_text.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT));
        second_text.setTextSize(TypedValue.COMPLEX_UNIT_SP, Float.parseFloat(font_size));
        second_text.setText(Html.fromHtml(resultSet.getString(6)));
        temp = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        second_text.setPadding(0,temp,0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60, getResources().getDisplayMetrics()));
        if(night_mode == "true"){
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            second_text.setTextColor(Color.parseColor("#FFFFFF"));
        }

        // The share text is the plain rendering of text 4, or of text 6 when text 4 is empty;
        // Html.fromHtml has already dropped the tags.
        selected_product_description = resultSet.getString(4).equals("") ? second_text.getText().toString() : first_text.getText().toString();

        data.addView(product_title);
        FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
        // When a second image or text follows, the first text's 60 dp bottom padding shrinks to 16
        // dp; temp still holds 16 dp here from the second_text padding above.
        if(!resultSet.getString(7).equals("") || !resultSet.getString(6).equals("")){
            first_text.setPadding(0,temp,0,temp);
        }
        if(!resultSet.getString(5).equals("")){
            data.addView(first_image);
        }
        if(!resultSet.getString(4).equals("")){
            data.addView(first_text);
        }
        if(!resultSet.getString(7).equals("")){
            data.addView(second_image);
        }
        if(!resultSet.getString(6).equals("")){
            data.addView(second_text);
        }
        // The font buttons appear only when at least one text is shown; onBackPressed and the
        // bookmark list hide them again.
        if(!resultSet.getString(4).equals("") || !resultSet.getString(6).equals("")){
            font_increase.setVisibility(View.VISIBLE);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            font_decrease.setVisibility(View.VISIBLE);
        }

        show_data.removeAllViews();
        show_data.addView(data);
        // status records whether the shown product's ID is already in the bookmark array; entries
        // that are not integers are skipped.
        boolean status = false;
        try {
            JSONArray temparray = new JSONArray(bookmark);
            for(int i=0; i < temparray.length(); i++){
                try{
                    // The comparison uses column 0 of the product row, which holds its ID, and not
                    // selected_product.
                    if(temparray.getInt(i) == resultSet.getInt(0)){
                        status = true;
                    }
                } catch (JSONException e){
                    continue;
                }
            }
            
        } catch (JSONException e) {
            // Reached only when the bookmark string cannot be parsed. status is then still false,
            // so the button is set to enabled here, and the same setting is applied again below.
            e.printStackTrace();
            
            if(status){
                
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                bookmark_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#AEAEAE")));
                bookmark_button.setClickable(false);
            }else{
                
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                bookmark_button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
                bookmark_button.setClickable(true);
            }
            bookmark_button.setVisibility(View.VISIBLE);
            share.setVisibility(View.VISIBLE);
            
        }
        
        
        // Already bookmarked: grey out the button so it cannot be added again
        if(status){
            
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            bookmark_button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor("#AEAEAE")));
            bookmark_button.setClickable(false);
        }else{
            
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            bookmark_button.setBackgroundTintList(ColorStateList.valueOf(getResources().getColor(R.color.colorAccent)));
            bookmark_button.setClickable(true);
        }
        bookmark_button.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
    }

    /**
     * Applies the night-mode background and icon colours, then rebuilds whichever screen the
     * markers describe by running its query again, so the new row colours appear without leaving
     * the screen.
     */
    public void reloadPage(){

        if(night_mode == "true"){
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            show_data.setBackgroundColor(Color.parseColor("#000000"));
            font_increase.setImageResource(R.drawable.infosiwh);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            font_decrease.setImageResource(R.drawable.defosiwh);
        }else{
            show_data.setBackgroundColor(Color.TRANSPARENT);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            font_increase.setImageResource(R.drawable.infosibl);
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            font_decrease.setImageResource(R.drawable.defosibl);
        }

        // Each browse marker maps to the method that first drew its screen; for example,
        // "products_sub_type" runs checkProductSubTypes_Details again with the saved selected_type
        // and selected_sub_type.
        if(current_bookmark_page == "") {
            if (back_button == "") {
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                showProductTypes();
            } else if (back_button == "products_type") {
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                checkProductTypes_Details();
            } else if (back_button == "products_sub_type") {
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                checkProductSubTypes_Details();
            } else if (back_button == "products") {
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                checkProducts_Details();
            }
        }else{
            if(current_bookmark_page == "bookmark"){
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                checkBookmark_Details();
            }else if(current_bookmark_page == "bookmark_product"){
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                checkProducts_Details();
            }

        }
    }

    /**
     * Shows the message for the long toast duration.
     */
    public void showToast(String Message){
        Toast.makeText(this, Message, Toast.LENGTH_LONG).show();
    }

    /**
     * Steps back one screen using the markers, after hiding the product controls, which
     * showProduct shows again when needed.
     */
    @Override
    public void onBackPressed() {
        share.setVisibility(View.GONE);
        bookmark_button.setVisibility(View.GONE);
        font_increase.setVisibility(View.GONE);
        font_decrease.setVisibility(View.GONE);

        if(current_bookmark_page == "") {
         // On the top-level list, back closes the activity.
         if(back_button == ""){
         FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
             finish();
        }else if(back_button == "products_type"){
            back_button = "";
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            showProductTypes();
        }else if(back_button == "products_sub_type"){
            back_button = "products_type";
            FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
            checkProductTypes_Details();
        }else if(back_button == "products"){
            // A product reached from a type without sub-types goes back to that type's product
            // list; otherwise it goes back to the sub-type's product list. Example: if type 2 had
            // no sub-types, direct_product is true and back calls checkProductTypes_Details for
            // type 2.
            if(direct_product){
                direct_product = false;
                back_button = "products_type";
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                checkProductTypes_Details();
            }else {
                back_button = "products_sub_type";
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                checkProductSubTypes_Details();
            }
        }
        }else{
            // Leaving the bookmark list restores the menu entry and redraws the browse screen
            // recorded in back_button, which the bookmark screens never change.
            if(current_bookmark_page == "bookmark"){
                current_bookmark_page = "";
                bookmark_item.setVisible(true);
                if(back_button == ""){
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    showProductTypes();
                }else if(back_button == "products_type"){
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    checkProductTypes_Details();
                }else if(back_button == "products_sub_type"){
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    checkProductSubTypes_Details();
                }else if(back_button == "products"){
                    FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                    checkProducts_Details();
                }
            }else if(current_bookmark_page == "bookmark_product"){
                // From a product opened on the bookmark list, back rebuilds the list from the
                // stored array, so any removals are reflected.
                current_bookmark_page = "bookmark";
                FullSceenAdsLoad.LoadFullscreen(getApplicationContext());
                checkBookmark_Details();
            }

        }
    }
}
