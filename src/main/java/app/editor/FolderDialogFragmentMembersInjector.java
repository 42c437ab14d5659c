/*
 * Sets the SharedPreferences and IconSettings fields of a FolderDialogFragment instance by plain
 * assignment, one static method per field.
 */
package app.editor;

import android.content.SharedPreferences;

import utils.IconSettings;

public final class FolderDialogFragmentMembersInjector {
    public static void injectPreferences(FolderDialogFragment instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectSettings(FolderDialogFragment instance, IconSettings nameSettings) {
        instance.nameSettings = nameSettings;
    }
}
