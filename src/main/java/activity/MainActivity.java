package activity;

import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

import com.mwriter.moonwriter.R;

import dagger.android.support.DaggerAppCompatActivity;

import javax.inject.Inject;

import room.lunarBackup.LunarBackupManager;
import utils.IconSettings;

/**
 * The main screen: the notes folder's list.
 */
public class MainActivity extends DaggerAppCompatActivity {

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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
    }
}
