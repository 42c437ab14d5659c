/*
 * Three static setters, each writing one argument into a RestDriveActivity field with no check.
 * The IconSettings value goes to themeSettings, and the editor goes to preferencesEditor, set
 * apart from the preferences.
 */
package activity;

import android.content.SharedPreferences;
import utils.IconSettings;

/**
 * Writes the injected values into RestDriveActivity's fields.
 */
public final class RestDriveActivityMembersInjector {
  public static void injectPreferences(RestDriveActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectEditor(RestDriveActivity instance, SharedPreferences.Editor preferencesEditor) {
    instance.preferencesEditor = preferencesEditor;
  }

  public static void injectSettings(RestDriveActivity instance, IconSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
