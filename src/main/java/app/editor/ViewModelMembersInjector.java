package app.editor;

import android.content.SharedPreferences;

import f.b_2;

import utils.IconSettings;

/**
 * Assigns the shared preferences and name settings fields on a FileDialogFragment instance.
 */
public final class ViewModelMembersInjector implements b_2<FileDialogFragment> {
    public static void injectSharedPreferences(FileDialogFragment instance, SharedPreferences sharedPreferences) {
        instance.sharedPreferences = sharedPreferences;
    }

    public static void injectNameSettings(FileDialogFragment instance, IconSettings nameSettings) {
        instance.nameSettings = nameSettings;
    }
}
