/*
 * Lists a folder under external storage. The folder is held as the current path in a
 * FileListViewModel, whose file-list LiveData feeds a FlexibleAdapter. Taps, Back and the rename,
 * folder-create and restart callbacks all act by setting the view model's current path; reload
 * sets it to the folder already shown, so refreshing takes the same route as navigating. Tutorial
 * notes are made in onCreate whenever the tutorials_create preference is false. A long press
 * builds an action menu whose choices are matched by their position.
 */
package activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mwriter.moonwriter.R;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import javax.inject.Inject;

import app.adapters.FileItem;
import app.backup.TutorialCreator;
import app.editor.BottomNavigationDrawerFragment;
import app.editor.CreateObjectBottomSheet;
import app.editor.FolderDialogFragment;
import app.editor.RenameDialogFragment;
import app.viewmodel.FileListViewModel;
import dagger.android.support.DaggerAppCompatActivity;
import eu.davidea.flexibleadapter.FlexibleAdapter;
import org.apache.commons.io.FileUtils;
import room.lunarBackup.LunarBackupManager;
import utils.IconSettings;

/**
 * The main screen: the notes folder's list. A folder opens in place and Back goes up; a note opens
 * in ViewNoteActivity; a long press offers rename, move, the note's versions and delete.
 */
public class MainActivity extends DaggerAppCompatActivity implements
        FolderDialogFragment.CreateFolderDialogListener, RenameDialogFragment.RenameListener,
        BottomNavigationDrawerFragment.ThemeSwitchListener {

    /** Set by the settings when the icons or the day-night mode change; the list recreates on resume. */
    public static boolean needsRecreate;

    @Inject
    public SharedPreferences preferences;
    @Inject
    public SharedPreferences.Editor editor;
    @Inject
    public IconSettings settings;
    @Inject
    public ViewModelProvider.Factory viewModelFactory;
    @Inject
    public LunarBackupManager lunarBackup;

    /**
     * The fixed notes root: here the title shows the app name, and Back leaves the screen.
     */
    private final File root = new File(Environment.getExternalStorageDirectory().getAbsolutePath() + "/MoonWriter");
    private FileListViewModel viewModel;
    private FlexibleAdapter<FileItem> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Before the delegate is created, so that the night mode takes effect without a recreate.
        applyTheme(PreferenceManager.getDefaultSharedPreferences(this));
        // DaggerAppCompatActivity injects the fields inside this call, so settings and preferences
        // are usable only from here on. That is why applyTheme above reads the default preferences
        // itself.
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView, so the inflated layout picks up the minimalistic
        // style.
        if (settings.isMinimalisticIcons()) setTheme(R.style.MinimalisticNoBar);
        setContentView(R.layout.activity_main);
        setSupportActionBar(findViewById(R.id.toolbar_main));

        // Tutorials are made whenever this flag is false. An IOException is only printed, so the
        // screen still opens.
        if (!preferences.getBoolean("tutorials_create", false)) {
            try {
                new TutorialCreator(this).createTutorials();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        adapter = new FlexibleAdapter<>(new ArrayList<>());
        // The position is resolved against the adapter's current data at tap time, so it follows
        // each updateDataSet.
        adapter.addListener((FlexibleAdapter.OnItemClickListener) (view, position) -> {
            open(adapter.getItem(position).getFile());
            return false;
        });
        adapter.addListener((FlexibleAdapter.OnItemLongClickListener) position ->
                showFileActions(adapter.getItem(position).getFile()));
        RecyclerView list = findViewById(R.id.file_list);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);

        viewModel = ViewModelProviders.of(this, viewModelFactory).get(FileListViewModel.class);
        // File.equals compares paths: at the root the title is the app name, and below it the
        // folder's own name, e.g. ".../MoonWriter/Work" shows "Work".
        viewModel.getCurrentPath().observe(this, folder -> setTitle(folder.equals(root) ? getString(R.string.app_name) : folder.getName()));
        // A new ArrayList is passed each time, so the adapter never holds the LiveData's own list.
        viewModel.getFileList().observe(this, items -> adapter.updateDataSet(new ArrayList<>(items)));

        findViewById(R.id.fab_main).setOnClickListener(v -> {
            CreateObjectBottomSheet sheet = new CreateObjectBottomSheet();
            // The sheet gets the folder shown at tap time, so whatever it creates goes into that
            // folder.
            sheet.setArguments(pathArguments(currentFolder()));
            sheet.show(getSupportFragmentManager(), "createObject");
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Back from another screen, which may have added, moved or restored notes.
        reload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is cleared before recreate; otherwise the recreated activity's onResume would
        // see it still set and recreate again without end.
        if (needsRecreate) {
            needsRecreate = false;
            recreate();
        }
    }

    @Override
    public void onBackPressed() {
        File folder = currentFolder();
        // At the root, or at a top folder with no parent, Back leaves the screen. Otherwise it
        // climbs one level, e.g. ".../MoonWriter/Work/Drafts" goes to ".../MoonWriter/Work".
        if (folder.equals(root) || folder.getParentFile() == null) {
            super.onBackPressed();
        } else {
            viewModel.setCurrentPath(folder.getParentFile());
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.main_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.main_search:
                startActivity(new Intent(this, SearchableActivity.class));
                return true;
            case R.id.main_backups:
                startActivity(new Intent(this, RestDriveActivity.class));
                return true;
            case R.id.main_drawer:
                new BottomNavigationDrawerFragment().show(getSupportFragmentManager(), "drawer");
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The list is reloaded whether or not the folder was made; renames below do the same.
     */
    @Override
    public void onFolderCreated(boolean created) {
        reload();
    }

    @Override
    public void onRenameFinished(boolean renamed) {
        reload();
    }

    @Override
    public void onThemeChanged() {
        // A new night mode recreates the running screens.
        applyTheme(preferences);
    }

    /**
     * dayNight takes precedence. When it is true, the mode follows the time of day whatever
     * dark_theme says. Otherwise dark_theme picks night or day, and both false give day. The
     * method is static so it can run before injection.
     */
    private static void applyTheme(SharedPreferences preferences) {
        AppCompatDelegate.setDefaultNightMode(preferences.getBoolean("dayNight", false) ? AppCompatDelegate.MODE_NIGHT_AUTO_TIME
                : preferences.getBoolean("dark_theme", false) ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);
    }

    /**
     * Reads the LiveData's value directly, so it is whatever path was last set.
     */
    private File currentFolder() {
        return viewModel.getCurrentPath().getValue();
    }

    private void reload() {
        viewModel.setCurrentPath(currentFolder());
    }

    /**
     * Folders open in place; any other file opens in ViewNoteActivity under the extraPath key.
     */
    private void open(File file) {
        if (file.isDirectory()) {
            viewModel.setCurrentPath(file);
        } else {
            Intent intent = new Intent(this, ViewNoteActivity.class);
            intent.putExtra("extraPath", file.getPath());
            startActivity(intent);
        }
    }

    private void showFileActions(File file) {
        // The menu positions depend on the type. A file gets rename, move, versions and delete at
        // 0–3; a folder gets rename, move and delete at 0–2.
        ArrayList<String> actions = new ArrayList<>();
        actions.add(getString(R.string.rename));
        actions.add(getString(R.string.move));
        if (file.isFile()) actions.add(getString(R.string.versions));
        actions.add(getString(R.string.delete));
        new AlertDialog.Builder(this)
                .setTitle(file.getName())
                .setItems(actions.toArray(new String[0]), (dialog, which) -> {
                    // Delete is tested first as the last entry because its index differs: 3 for a
                    // file, 2 for a folder. The final else is therefore reached only for versions,
                    // at index 2 of a file.
                    if (which == actions.size() - 1) {
                        delete(file);
                    } else if (which == 0) {
                        RenameDialogFragment rename = new RenameDialogFragment();
                        rename.setArguments(pathArguments(file));
                        rename.show(getSupportFragmentManager(), "rename");
                    } else if (which == 1) {
                        Intent move = new Intent(this, MoveFileActivity.class);
                        // MoveFileActivity takes a list of paths; here the list holds only this
                        // one.
                        move.putStringArrayListExtra("moveFile", new ArrayList<>(Collections.singletonList(file.getPath())));
                        startActivity(move);
                    } else {
                        Intent versions = new Intent(this, RecoveryActivity.class);
                        versions.putExtra("restore_file", file.getPath());
                        startActivity(versions);
                    }
                })
                .show();
    }

    /** Deletes a note with its stored positions and versions, or a folder with what it holds. */
    private void delete(File file) {
        viewModel.saveCursorPosition(file);
        lunarBackup.deleteBackups(file);
        // deleteQuietly removes folders with their contents and throws no error on failure, so the
        // reload shows whatever is left.
        FileUtils.deleteQuietly(file);
        reload();
    }

    /**
     * The path travels under the same extraPath key that the intent for ViewNoteActivity uses.
     */
    private static Bundle pathArguments(File file) {
        Bundle arguments = new Bundle();
        arguments.putString("extraPath", file.getPath());
        return arguments;
    }
}
