/*
 * Five static setters, each assigning one argument straight to the matching public MainActivity
 * field, with no check, so a null argument leaves that field null. MainActivity reads settings and
 * viewModelFactory in onCreate right after super.onCreate, so both must be set by then.
 */
package activity;

import android.content.SharedPreferences;
import androidx.lifecycle.ViewModelProvider;
import room.lunarBackup.LunarBackupManager;
import utils.IconSettings;

/**
 * Writes the injected values into MainActivity's fields.
 */
public final class MainActivityMembersInjector {
  public static void injectPreferences(MainActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectEditor(MainActivity instance, SharedPreferences.Editor editor) {
    instance.editor = editor;
  }

  public static void injectSettings(MainActivity instance, IconSettings settings) {
    instance.settings = settings;
  }

  public static void injectViewModelFactory(MainActivity instance, ViewModelProvider.Factory viewModelFactory) {
    instance.viewModelFactory = viewModelFactory;
  }

  public static void injectLunarBackup(MainActivity instance, LunarBackupManager lunarBackup) {
    instance.lunarBackup = lunarBackup;
  }
}
