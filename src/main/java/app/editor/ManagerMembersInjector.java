package app.editor;

import android.content.SharedPreferences;

import f.b_2;

import utils.IconSettings;

/**
 * Assigns the shared preferences and name settings fields on a FolderDialogFragment instance.
 */
public final class ManagerMembersInjector implements b_2<FolderDialogFragment> {
    public static void injectSharedPreferences(FolderDialogFragment instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectNameSettings(FolderDialogFragment instance, IconSettings nameSettings) {
        instance.nameSettings = nameSettings;
    }
}
