/*
 * Each of the three static setters assigns its argument to one GoogleDriveActivity field without
 * checks. The editor and the preferences arrive as separate values, so nothing here ties the
 * editor to those preferences.
 */
package activity;

import android.content.SharedPreferences;
import utils.IconSettings;

/**
 * Writes the injected values into GoogleDriveActivity's fields.
 */
public final class GoogleDriveActivityMembersInjector {
  /**
   * The IconSettings value is stored in the field named themeSettings.
   */
  public static void injectSettings(GoogleDriveActivity instance, IconSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }

  public static void injectEditor(GoogleDriveActivity instance, SharedPreferences.Editor prefsEditor) {
    instance.prefsEditor = prefsEditor;
  }

  public static void injectPreferences(GoogleDriveActivity instance, SharedPreferences prefs) {
    instance.prefs = prefs;
  }
}
