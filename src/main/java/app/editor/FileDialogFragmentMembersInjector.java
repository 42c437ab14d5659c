/*
 * Sets the SharedPreferences and IconSettings fields of a FileDialogFragment instance by plain
 * assignment, one static method per field.
 */
package app.editor;

import android.content.SharedPreferences;

import utils.IconSettings;

public final class FileDialogFragmentMembersInjector {
    public static void injectPreferences(FileDialogFragment instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectSettings(FileDialogFragment instance, IconSettings nameSettings) {
        instance.nameSettings = nameSettings;
    }
}
