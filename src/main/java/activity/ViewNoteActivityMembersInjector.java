/*
 * Two static setters write their arguments directly into ViewNoteActivity's preferences and
 * themeSettings fields, replacing any earlier value without checks.
 */
package activity;

import android.content.SharedPreferences;
import utils.IconSettings;

/**
 * Writes the injected values into ViewNoteActivity's fields.
 */
public final class ViewNoteActivityMembersInjector {
  public static void injectPreferences(ViewNoteActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectSettings(ViewNoteActivity instance, IconSettings themeSettings) {
    instance.themeSettings = themeSettings;
  }
}
