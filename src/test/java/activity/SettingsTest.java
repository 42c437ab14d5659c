/*
 * Checks that values written on the settings screens reach the screens that read them. A sort
 * order changed in settings reorders the main list and flags the shown main screen for recreation.
 * The drawer's theme switch flips a stored flag and the main screen's background unless day-night
 * mode is on. A button order saved on the format panel screen, by item calls or by a long-press
 * drag, becomes the order of the editor's button panel. Every test starts from a reset notes
 * folder and shared default preferences.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testing.Storage.await;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.preference.PreferenceManager;
import android.view.ViewGroup;

import androidx.preference.ListPreference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.SwitchPreferenceCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.mwriter.moonwriter.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

import app.adapters.FileItem;
import app.adapters.FormatAdapter;
import app.editor.BottomNavigationDrawerFragment;
import testing.Storage;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * Notes root returned by Storage.reset; the tests create their files here.
     */
    private File notes;
    /**
     * The app's default preferences; the tests write settings here and read back the flags the
     * screens store.
     */
    private SharedPreferences preferences;

    @Before
    public void setUp() throws Exception {
        notes = Storage.reset();
        preferences = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
        // commit writes synchronously, so the activities built afterwards already see these
        // values.
        preferences.edit().putBoolean("tutorials_create", true).putBoolean("showButtonSizeInfo", false).commit();
    }

    private static void idle() {
        // Runs queued main-thread work, such as posted list updates and recreation, before the
        // test inspects the views.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aSettingWrittenOnTheSettingsScreenIsWhatTheListReads() throws Exception {
        new File(notes, "apple.txt").createNewFile();
        new File(notes, "zebra.txt").createNewFile();
        // The main screen is set up and then paused, as if the settings screen had been opened on
        // top of it. Resuming it later is what consumes the recreate flag.
        org.robolectric.android.controller.ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        shown.pause();
        NewSettingActivity settings = Robolectric.buildActivity(NewSettingActivity.class).setup().get();
        PreferenceFragmentCompat screen = (PreferenceFragmentCompat) settings.getSupportFragmentManager().findFragmentById(android.R.id.content);
        List<String> opened = new java.util.ArrayList<>();
        // Walks each top-level preference group and records the target activity of every child
        // preference that carries an intent. Exactly two are expected, in this order.
        for (int i = 0; i < screen.getPreferenceScreen().getPreferenceCount(); i++) {
            androidx.preference.PreferenceGroup group = (androidx.preference.PreferenceGroup) screen.getPreferenceScreen().getPreference(i);
            for (int j = 0; j < group.getPreferenceCount(); j++) {
                Intent target = group.getPreference(j).getIntent();
                if (target != null) opened.add(target.getComponent().getClassName());
            }
        }
        assertEquals(List.of(FormatPanelSettingActivity.class.getName(), PrivacyPolicyActivity.class.getName()), opened);
        ListPreference sorting = screen.findPreference("sorting");
        // The value string must match one of the list preference's entry values for the main list
        // to sort from Z to A.
        sorting.setValue("From Z to A");
        SwitchPreferenceCompat thin = screen.findPreference("minimalistic_icons");
        thin.setChecked(true);
        // Changing these settings sets a static flag on MainActivity rather than touching the
        // paused screen directly.
        assertTrue(MainActivity.needsRecreate);
        MainActivity before = shown.get();
        shown.resume();
        idle();
        assertFalse(MainActivity.needsRecreate);
        // Recreation is accepted whether Robolectric replaced the controller's activity or the old
        // instance was destroyed or is changing configuration.
        assertTrue(before != shown.get() || before.isDestroyed() || before.isChangingConfigurations());

        // A freshly built main screen reads the saved sort order: "zebra.txt" comes before
        // "apple.txt", the reverse of alphabetical order.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView list = main.findViewById(R.id.file_list);
        idle();
        FlexibleAdapter<?> adapter = (FlexibleAdapter<?>) list.getAdapter();
        assertEquals("zebra.txt", ((FileItem) adapter.getItem(0)).getFile().getName());
        assertEquals("apple.txt", ((FileItem) adapter.getItem(1)).getFile().getName());
    }

    /** Taps the drawer's theme switch on the shown main screen; returns the drawer's greeting. */
    private static String switchTheme(org.robolectric.android.controller.ActivityController<MainActivity> shown) {
        // Shows the bottom drawer on the main screen and runs its switch-theme menu action
        // directly. The greeting is read before the tap, while the drawer's view is still
        // available.
        BottomNavigationDrawerFragment drawer = new BottomNavigationDrawerFragment();
        drawer.show(shown.get().getSupportFragmentManager(), "drawer");
        idle();
        String greeting = ((android.widget.TextView) drawer.getView().findViewById(R.id.username_drw)).getText().toString();
        ((NavigationView) drawer.getView().findViewById(R.id.navigation_view)).getMenu().performIdentifierAction(R.id.switch_theme, 0);
        idle();
        return greeting;
    }

    /**
     * Resolves colorBackground from the activity's current theme; for a color attribute,
     * TypedValue.data holds the ARGB value.
     */
    private static int background(org.robolectric.android.controller.ActivityController<MainActivity> shown) {
        android.util.TypedValue value = new android.util.TypedValue();
        shown.get().getTheme().resolveAttribute(android.R.attr.colorBackground, value, true);
        return value.data;
    }

    @Test
    public void theThemeSwitchTurnsTheMainScreenDarkAndBackUnlessDayNightIsOn() throws Exception {
        // AppCompat recreates every screen it knows of when the night mode changes; forget those of earlier tests.
        java.lang.reflect.Field active = androidx.appcompat.app.AppCompatDelegate.class.getDeclaredField("sActiveDelegates");
        // The field is private and static, so access must be opened before its collection can be
        // read and cleared.
        active.setAccessible(true);
        ((java.util.Collection<?>) active.get(null)).clear();
        org.robolectric.android.controller.ActivityController<MainActivity> shown = Robolectric.buildActivity(MainActivity.class).setup();
        // The light background value is expected before the first switch and again after switching
        // twice.
        assertEquals(0xFFFFFFFF, background(shown));
        assertEquals("Hello, UserName!", switchTheme(shown));
        assertTrue(preferences.getBoolean("dark_theme", false));
        assertEquals(0xFF121212, background(shown));
        switchTheme(shown);
        assertFalse(preferences.getBoolean("dark_theme", false));
        assertEquals(0xFFFFFFFF, background(shown));

        // Day-night mode is turned on before a new main screen is built, so that screen reads it
        // when the switch is tapped.
        preferences.edit().putBoolean("dayNight", true).commit();
        switchTheme(Robolectric.buildActivity(MainActivity.class).setup());
        assertFalse(preferences.getBoolean("dark_theme", false));
        // With day-night on, the switch leaves dark_theme false, shows this toast and keeps the
        // default night mode at MODE_NIGHT_AUTO_TIME.
        assertEquals("Turn off the automatic day and night theme first", ShadowToast.getTextOfLatestToast());
        assertEquals(androidx.appcompat.app.AppCompatDelegate.MODE_NIGHT_AUTO_TIME, androidx.appcompat.app.AppCompatDelegate.getDefaultNightMode());
    }

    @Test
    public void aSavedButtonOrderIsTheEditorsOrder() throws Exception {
        FormatPanelSettingActivity format = Robolectric.buildActivity(FormatPanelSettingActivity.class).setup().get();
        RecyclerView list = format.findViewById(R.id.setting_format_panel_recycler);
        FormatAdapter adapter = (FormatAdapter) list.getAdapter();
        // Moving position 0 to 2 turns a leading 0, 1, 2 into 1, 2, 0, which the assertion below
        // checks after saving.
        adapter.onItemMove(0, 2);
        adapter.onItemSwiped(5);
        // The save menu action is invoked directly with a fake menu item, with no menu inflated.
        format.onOptionsItemSelected(new RoboMenuItem(R.id.save_panel_state));
        assertEquals(List.of(1, 2, 0), adapter.getList().subList(0, 3));
        list.measure(0, 0);
        list.layout(0, 0, 480, 4000);
        // After the move, the first row on the settings screen is labelled "Redo".
        assertEquals("Redo", ((android.widget.TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.format_text)).getText().toString());

        File note = new File(notes, "n.txt");
        java.nio.file.Files.writeString(note.toPath(), "text");
        // The preview is disabled so the note opens straight in the editor with its button panel.
        preferences.edit().putBoolean("disable_preview", true).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewNoteActivity.class).putExtra("extraPath", note.getPath());
        ViewNoteActivity editor = Robolectric.buildActivity(ViewNoteActivity.class, intent).setup().get();
        ViewGroup panel = editor.findViewById(R.id.button_panel);
        // The editor's panel follows the saved order: redo, then search, then undo.
        assertEquals(R.id.redo, panel.getChildAt(0).getId());
        assertEquals(R.id.search_in_editor, panel.getChildAt(1).getId());
        assertEquals(R.id.undo, panel.getChildAt(2).getId());
        // await polls the supplier toward the given value and returns what it last read, so false
        // here means the panel has children.
        assertFalse(await(() -> panel.getChildCount() == 0, false));
    }
    @Test
    public void aLongPressedRowIsDraggedUp() throws Exception {
        FormatPanelSettingActivity format = Robolectric.buildActivity(FormatPanelSettingActivity.class).setup().get();
        RecyclerView list = format.findViewById(R.id.setting_format_panel_recycler);
        // Exact measure specs give the rows real sizes, which the touch coordinates below rely on.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        View row = list.findViewHolderForAdapterPosition(2).itemView;
        // Touches 10 pixels into the row at position 2, halfway down its height.
        float x = row.getLeft() + 10, y = row.getTop() + row.getHeight() / 2f;
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, y, 0));
        // Advancing the clock 100 ms past the long-press timeout lets the long press fire and
        // start the drag.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        // Up by a row and a quarter: over the row above, still inside the list.
        for (int i = 1; i <= 5; i++) {
            // Each step moves a quarter row higher; after five steps the finger is 1.25 rows above
            // the start.
            list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y - i * row.getHeight() / 4f, 0));
            shadowOf(Looper.getMainLooper()).idle();
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, y - 5 * row.getHeight() / 4f, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // Rows 1 and 2 trade places, so the first three entries read 0, 2, 1.
        assertEquals(List.of(0, 2, 1), ((FormatAdapter) list.getAdapter()).getList().subList(0, 3));
    }
}
