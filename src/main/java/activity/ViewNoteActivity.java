/*
 * Opens a note from a path extra "extraPath" or from the intent's data Uri in PreviewFragment or
 * EditorFragment inside frame_layout_host. The "disable_preview" preference chooses which one
 * comes first. Both fragments get noteArgs, a Bundle carrying the path under "extraPath". When the
 * Uri's file is not writable, PrepareTempFile delivers a path asynchronously and the fragment is
 * added once it arrives. currentFragment records what the host holds, so a fragment is added only
 * once, including after recreation.
 */
package activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mwriter.moonwriter.R;

import app.backup.PrepareTempFile;

import app.editor.EditorFragment;
import app.editor.PreviewFragment;

import io.github.inflationx.viewpump.ViewPumpContextWrapper;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FilenameUtils;

import utils.IconSettings;

public class ViewNoteActivity extends dagger.android.support.DaggerAppCompatActivity {

    /**
     * Created in onCreate if missing, together with tempFile inside it.
     */
    private static final File tempDirectory = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MoonWriter/.temp");
    final static File tempFile = new File(Environment.getExternalStorageDirectory()
            .getAbsolutePath() + "/MoonWriter/.temp/temp_file.tmp");
    /**
     * Stays null when the intent has neither source, in which case no fragment is added.
     */
    Bundle noteArgs;
    public SharedPreferences preferences;
    public IconSettings themeSettings;
    private FloatingActionButton fab;
    private AppBarLayout appBar;
    private AppBarLayout.LayoutParams toolbarParams;
    private FragmentManager fragmentManager;
    private Fragment currentFragment;

    /**
     * A click always puts a new editor in the preview's place on the back stack, so Back rebuilds
     * the preview.
     * Otherwise an editor is added only when no fragment is in the host yet.
     */
    private void showEditor(boolean itWasClicked) {
        if (noteArgs != null) {
            if (itWasClicked) {
                currentFragment = new EditorFragment();
                currentFragment.setArguments(noteArgs);
                FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                fragmentTransaction.replace(R.id.frame_layout_host, currentFragment, "EDITOR");
                fragmentTransaction.addToBackStack("editorFragment");
                fragmentTransaction.commit();
            } else {
                if (currentFragment == null) {
                    currentFragment = new EditorFragment();
                    currentFragment.setArguments(noteArgs);
                    FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
                    fragmentTransaction.add(R.id.frame_layout_host, currentFragment, "EDITOR");
                    fragmentTransaction.commit();
                }
            }
        }
        // Runs even when no fragment was added: the app bar collapses and the FAB hides.
        appBar.setExpanded(false, true);
        fab.hide();
    }

    final void openNote() {
        // Picks editor or preview from the "disable_preview" preference, false by default, so
        // preview is the default.
        if (preferences.getBoolean("disable_preview", false)) {
            showEditor(false);
        } else showPreview();
    }

    private void showPreview() {
        // Adds only into an empty host, so a restored or already added fragment is not doubled.
        if (noteArgs != null) if (currentFragment == null) {
            currentFragment = new PreviewFragment();
            currentFragment.setArguments(noteArgs);
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.frame_layout_host, currentFragment, "PREVIEW");
            fragmentTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
            fragmentTransaction.commit();
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(ViewPumpContextWrapper.wrap(newBase));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (themeSettings.isMinimalisticIcons())
            setTheme(R.style.MinimalisticNoBar);
        setContentView(R.layout.activity_view_note);

        Toolbar toolbar = findViewById(R.id.toolbar_view_activity);
        setSupportActionBar(toolbar);

        if (!tempDirectory.exists()) tempDirectory.mkdirs();
        if (!tempFile.exists())
            try {
                tempFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }

        fab = findViewById(R.id.fab_view_content);
        appBar = findViewById(R.id.view_app_bar_layout);
        ProgressBar progressBar = findViewById(R.id.load_view_fragment);
        fragmentManager = getSupportFragmentManager();

        // After recreation the fragment manager restores the host's fragment; picking it up here
        // stops openNote from adding a second one.
        currentFragment = fragmentManager.findFragmentById(R.id.frame_layout_host);

        if (themeSettings.isMinimalisticIcons()) {
            setTheme(R.style.MinimalisticNoBar);
        }

        String extraPath = getIntent().getStringExtra("extraPath");
        if (extraPath != null) {
            File extraFile = new File(FilenameUtils.removeExtension(extraPath));
            setTitle(extraFile.getName());
            noteArgs = new Bundle();
            noteArgs.putString("extraPath", extraPath);
            openNote();
        } else {
            Uri data = getIntent().getData();
            if (data != null) {
                File extraFile = new File(data.getPath());
                // Writable files open in place; others go through PrepareTempFile, and their path
                // is only known once its result is observed.
                boolean isWriteable = extraFile.canWrite();
                if (isWriteable) {
                    Log.i(ViewNoteActivity.class.getSimpleName(), "canWrite: yes");
                    noteArgs = new Bundle();

                    noteArgs.putString("extraPath", data.getPath());
                    setTitle(FilenameUtils.removeExtension(extraFile.getName()));
                    openNote();
                } else {
                    Log.i(ViewNoteActivity.class.getSimpleName(), "canWrite: no");

                    // The progress bar shows and the FAB is hidden until the prepared path
                    // arrives, so editing can't start before noteArgs exists.
                    progressBar.setVisibility(View.VISIBLE);
                    fab.hide();
                    PrepareTempFile prepareTempFile = new PrepareTempFile(this, data);
                    prepareTempFile.start().observe(this, path -> {
                        noteArgs = new Bundle();
                        noteArgs.putString("extraPath", path);
                        // Makes the same preference check as openNote, run once the prepared path
                        // is known.
                        if (preferences.getBoolean("disable_preview", false)) {
                            showEditor(false);
                        } else
                            showPreview();
                        progressBar.setVisibility(View.GONE);
                        fab.show();
                    });
                    setTitle(new File(FilenameUtils.removeExtension(extraFile.getPath())).getName());
                }
            }
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) actionBar.setDisplayHomeAsUpEnabled(true);

        boolean darkTheme = preferences.getBoolean("dark_theme", false);

        toolbarParams = (AppBarLayout.LayoutParams) toolbar.getLayoutParams();
        // The toolbar scrolls off with the content; onResume sets the same flag again.
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);

        // The non-short-circuit & still needs both values true: minimalistic icons with the dark
        // theme get the black edit icon.
        if (themeSettings.isMinimalisticIcons() & darkTheme) {
            fab.setImageResource(R.drawable.ic_baseline_edit_24px_black);
        }

        fab.setOnClickListener(view -> {
            appBar.setExpanded(false, true);
            // A click always replaces the current fragment with a new editor on the back stack, so
            // Back returns to what was shown before.
            showEditor(true);
            fab.hide();
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        toolbarParams.setScrollFlags(AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL);
    }
}
