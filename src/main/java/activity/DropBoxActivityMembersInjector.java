/*
 * Each of the two static setters assigns its argument to one DropBoxActivity field with no checks,
 * so a null argument leaves that field null.
 */
package activity;

import android.content.SharedPreferences;
import utils.IconSettings;

/**
 * Writes the injected values into DropBoxActivity's fields.
 */
public final class DropBoxActivityMembersInjector {
  public static void injectPreferences(DropBoxActivity instance, SharedPreferences preferences) {
    instance.preferences = preferences;
  }

  public static void injectSettings(DropBoxActivity instance, IconSettings settings) {
    instance.settings = settings;
  }
}
