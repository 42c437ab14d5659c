/*
 * Assigns injected dependencies straight to public fields of an EditorFragment, one static method
 * per field. They must run before onCreateView, which reads preferences first and then the editor,
 * backup manager and view-model factory.
 */
package app.editor;

import android.content.SharedPreferences;

import androidx.lifecycle.ViewModelProvider;

import room.lunarBackup.LunarBackupManager;

public final class EditorFragmentMembersInjector {
    public static void injectBackupManager(EditorFragment instance, LunarBackupManager backupManager) {
        instance.backupManager = backupManager;
    }

    public static void injectViewModelFactory(EditorFragment instance, ViewModelProvider.Factory viewModelFactory) {
        instance.viewModelFactory = viewModelFactory;
    }

    public static void injectPreferences(EditorFragment instance, SharedPreferences preferences) {
        instance.preferences = preferences;
    }

    public static void injectPreferencesEditor(EditorFragment instance, SharedPreferences.Editor edit) {
        instance.edit = edit;
    }
}
