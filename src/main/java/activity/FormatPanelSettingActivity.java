/*
 * Lets the user reorder the fourteen formatting-panel buttons and keeps that order in the default
 * shared preferences, where key "Nbutton" holds the ID of the button shown at position N. In
 * onCreate, loadButtonState reads the fourteen keys into buttonOrder and builds icon and title
 * lists in the same order. Those lists go to a FormatAdapter that backs a RecyclerView with an
 * ItemTouchHelper attached. The save menu item writes the adapter's list back to the same keys.
 * The clear item writes the order 0 to 13 and recreates the activity.
 */
package activity;

import app.adapters.FormatAdapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mwriter.moonwriter.R;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.util.ArrayList;
import java.util.Objects;

import javax.inject.Inject;

import utils.IconSettings;
import utils.SimpleItemTouchHelperCallback;
import utils.SnackbarHelper;

/**
 * This is activity where user set his fmt panel layout
 */

public class FormatPanelSettingActivity extends dagger.android.support.DaggerAppCompatActivity {

    /**
     * Injected by Dagger through DaggerAppCompatActivity; onCreate reads it right after
     * super.onCreate to pick the theme.
     */
    @Inject
    public IconSettings themeSettings;
    /**
     * buttonOrder holds button IDs 0 to 13 in display order; buttonIcons is meant to run parallel
     * to it, so index i of each describes the same row.
     */
    private ArrayList<Integer> buttonOrder, buttonIcons;
    /**
     * Built once in onCreate from the three lists; the save action reads the current order back
     * from it.
     */
    private FormatAdapter adapter;
    /**
     * Titles parallel to buttonOrder, e.g. ID 3 gives "Bold" at that row's index.
     */
    private ArrayList<String> buttonTitles;
    /**
     * Root layout that anchors every snackbar shown by this screen.
     */
    private ConstraintLayout layout;
    private SharedPreferences preferences;

    /**
     * Save button position to preferences
     *
     * @param button          Preference key of the position
     * @param indexOfPosition Button stored at that position
     */
    private void saveButtonIndex(String button, int indexOfPosition) {

        // Re-fetched on every call, so this method also works when called before onCreate has set
        // the field.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SharedPreferences.Editor editor = preferences.edit();

        editor.putInt(button, indexOfPosition);
        editor.apply();
        // Runs once per call, so saving all fourteen positions shows the "saved" message fourteen
        // times.
        new SnackbarHelper(FormatPanelSettingActivity.this, layout, getString(R.string.saved)).showMessage();
    }

    /**
     * Reset format buttons
     */

    private void resetButtons() {

        // Rebuilds the default order where position i shows button i, matching the defaults used
        // in loadButtonState.
        buttonOrder.clear();
        for (int i = 0; i < 14; i++) {
            buttonOrder.add(i);
        }

        loadButtonIcons();
        loadButtonTitles();
        // recreate is only requested here; the writes below still run in this same call, so the
        // recreated activity reads the default order in loadButtonState.
        restartActivity();

        // Stores the identity mapping, e.g. "5button" gets 5, so Strikethrough returns to position
        // 5.
        saveButtonIndex("0button", 0);
        saveButtonIndex("1button", 1);
        saveButtonIndex("2button", 2);
        saveButtonIndex("3button", 3);
        saveButtonIndex("4button", 4);
        saveButtonIndex("5button", 5);
        saveButtonIndex("6button", 6);
        saveButtonIndex("7button", 7);
        saveButtonIndex("8button", 8);
        saveButtonIndex("9button", 9);
        saveButtonIndex("10button", 10);
        saveButtonIndex("11button", 11);
        saveButtonIndex("12button", 12);
        saveButtonIndex("13button", 13);

        new SnackbarHelper(FormatPanelSettingActivity.this, layout, getString(R.string.reset_buttons_order)).showMessage();
    }

    private void loadButtonIcons() {
        // Cleared first because add(index, value) on a non-empty list would shift old entries
        // instead of replacing them.
        buttonIcons.clear();
        buttonIcons.add(0, R.drawable.ic_undo_solid);
        buttonIcons.add(1, R.drawable.ic_redo_solid);
        buttonIcons.add(2, R.drawable.ic_search_solid);
        buttonIcons.add(3, R.drawable.ic_bold_solid);
        buttonIcons.add(4, R.drawable.ic_italic_solid);
        buttonIcons.add(5, R.drawable.ic_strikethrough_solid);
        buttonIcons.add(6, R.drawable.ic_underline_solid);
        buttonIcons.add(7, R.drawable.ic_link_solid);
        buttonIcons.add(8, R.drawable.ic_code_solid);
        buttonIcons.add(9, R.drawable.ic_heading_solid);
        buttonIcons.add(10, R.drawable.ic_quote_right_solid);
        buttonIcons.add(11, R.drawable.ic_list_ol_solid);
        buttonIcons.add(12, R.drawable.ic_check_square_solid);
        buttonIcons.add(13, R.drawable.ic_eye_solid);
    }

    /**
     * Load button icons and titles after activity creation from saved preferences
     */

    private void loadButtonState() {
        // Each read falls back to its own index, so a key that was never saved keeps that button
        // at its default position.
        buttonOrder.clear();

        buttonOrder.add(preferences.getInt("0button", 0));
        buttonOrder.add(preferences.getInt("1button", 1));
        buttonOrder.add(preferences.getInt("2button", 2));
        buttonOrder.add(preferences.getInt("3button", 3));
        buttonOrder.add(preferences.getInt("4button", 4));
        buttonOrder.add(preferences.getInt("5button", 5));
        buttonOrder.add(preferences.getInt("6button", 6));
        buttonOrder.add(preferences.getInt("7button", 7));
        buttonOrder.add(preferences.getInt("8button", 8));
        buttonOrder.add(preferences.getInt("9button", 9));
        buttonOrder.add(preferences.getInt("10button", 10));
        buttonOrder.add(preferences.getInt("11button", 11));
        buttonOrder.add(preferences.getInt("12button", 12));
        buttonOrder.add(preferences.getInt("13button", 13));

        // Maps each stored ID to its icon and title, e.g. if "0button" holds 9 then row 0 gets the
        // heading icon and "Headers". An ID outside 0 to 13 matches no case, so no icon or title
        // is added and the lists become shorter than buttonOrder.
        for (int i = 0; i < buttonOrder.size(); i++) {

            switch (buttonOrder.get(i)) {
                case 0:
                    // Appends without clearing, so this relies on onCreate having just created
                    // empty lists.
                    buttonIcons.add(R.drawable.ic_undo_solid);
                    buttonTitles.add("Undo");
                    break;
                case 1:
                    buttonIcons.add(R.drawable.ic_redo_solid);
                    buttonTitles.add("Redo");

                    break;
                case 2:
                    buttonIcons.add(R.drawable.ic_search_solid);
                    buttonTitles.add("Search");

                    break;
                case 3:
                    buttonIcons.add(R.drawable.ic_bold_solid);
                    buttonTitles.add("Bold");

                    break;
                case 4:
                    buttonIcons.add(R.drawable.ic_italic_solid);
                    buttonTitles.add("Italic");

                    break;
                case 5:
                    buttonIcons.add(R.drawable.ic_strikethrough_solid);
                    buttonTitles.add("Strikethrough");

                    break;
                case 6:
                    buttonIcons.add(R.drawable.ic_underline_solid);
                    buttonTitles.add("Underline");

                    break;
                case 7:
                    buttonIcons.add(R.drawable.ic_link_solid);
                    buttonTitles.add("Link");

                    break;
                case 8:
                    buttonIcons.add(R.drawable.ic_code_solid);
                    buttonTitles.add("Code");

                    break;
                case 9:
                    buttonIcons.add(R.drawable.ic_heading_solid);
                    buttonTitles.add("Headers");

                    break;
                case 10:
                    buttonIcons.add(R.drawable.ic_quote_right_solid);
                    buttonTitles.add("Quote");

                    break;
                case 11:
                    buttonIcons.add(R.drawable.ic_list_ol_solid);
                    buttonTitles.add("Enumerated list");

                    break;
                case 12:
                    buttonIcons.add(R.drawable.ic_check_square_solid);
                    buttonTitles.add("Todo list");
                    break;
                case 13:
                    buttonIcons.add(R.drawable.ic_eye_solid);
                    buttonTitles.add("Preview");
                    break;
            }
        }
    }

    private void loadButtonTitles() {
        // Fills titles in ID order 0 to 13, matching loadButtonIcons and the switch in
        // loadButtonState.
        buttonTitles.clear();
        buttonTitles.add("Undo");
        buttonTitles.add("Redo");
        buttonTitles.add("Search");
        buttonTitles.add("Bold");
        buttonTitles.add("Italic");
        buttonTitles.add("Strikethrough");
        buttonTitles.add("Underline");
        buttonTitles.add("Link");
        buttonTitles.add("Code");
        buttonTitles.add("Headers");
        buttonTitles.add("Quote");
        buttonTitles.add("Enumerated list");
        buttonTitles.add("Todo list");
        buttonTitles.add("Preview");

    }

    /**
     * Restart activity
     */

    private void restartActivity() {
        // Destroys this instance and builds a new one, so onCreate reloads the lists from
        // preferences.
        recreate();
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        // Wraps the base context so that ViewPump intercepts the layout inflation of this
        // activity.
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so that the inflated views use it.
        if (themeSettings.isMinimalisticIcons())
            setTheme(R.style.MinimalisticBar);
        setContentView(R.layout.activity_format_panel_setting);

        // Throws a NullPointerException if the chosen theme provides no action bar.
        Objects.requireNonNull(getSupportActionBar()).setElevation(0.0F);

        // Must be set before loadButtonState, which reads every position from this field.
        preferences = PreferenceManager.getDefaultSharedPreferences(this);

        RecyclerView recyclerView = findViewById(R.id.setting_format_panel_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setHasFixedSize(true);

        layout = findViewById(R.id.const_format_activity);

        // The lists are created before loadButtonState fills them, and the adapter receives these
        // same list objects.
        buttonOrder = new ArrayList<>();
        buttonIcons = new ArrayList<>();
        buttonTitles = new ArrayList<>();
        loadButtonState();
        adapter = new FormatAdapter(buttonOrder, buttonIcons, buttonTitles);
        recyclerView.setAdapter(adapter);

        // The callback is built around the adapter, and attaching it enables the touch gestures
        // that reorder the rows.
        SimpleItemTouchHelperCallback callback = new SimpleItemTouchHelperCallback(this, adapter);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.settings_format_panel, menu);
        // Returning true makes the inflated menu visible.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.save_panel_state) {
            // Reads the adapter's list at indices 0 to 13 and stores each value under the matching
            // position key, e.g. if the user dragged Bold to the top, "0button" becomes 3.
            saveButtonIndex("0button", adapter.getList().get(0));
            saveButtonIndex("1button", adapter.getList().get(1));
            saveButtonIndex("2button", adapter.getList().get(2));
            saveButtonIndex("3button", adapter.getList().get(3));
            saveButtonIndex("4button", adapter.getList().get(4));
            saveButtonIndex("5button", adapter.getList().get(5));
            saveButtonIndex("6button", adapter.getList().get(6));
            saveButtonIndex("7button", adapter.getList().get(7));
            saveButtonIndex("8button", adapter.getList().get(8));
            saveButtonIndex("9button", adapter.getList().get(9));
            saveButtonIndex("10button", adapter.getList().get(10));
            saveButtonIndex("11button", adapter.getList().get(11));
            saveButtonIndex("12button", adapter.getList().get(12));
            saveButtonIndex("13button", adapter.getList().get(13));
            // Consumes the event so the superclass does not handle it as well.
            return true;
        }

        if (id == R.id.clear_panel_state) {
            // Resets both the stored order and the on-screen order, then recreates the activity.
            resetButtons();
            return true;
        }

        // Other items, such as the home button, go to the default handling.
        return super.onOptionsItemSelected(item);
    }
}
