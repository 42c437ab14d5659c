/*
 * Four static setters, each assigning one argument to a RenameDialogFragment field and replacing
 * any earlier value; none checks for null. The fragment thus receives the backup manager, the icon
 * settings, the preferences and the cursor position repository as four separate fields.
 */
package app.editor;

import android.content.SharedPreferences;

import repository.CursorPositionRepository;

import room.lunarBackup.LunarBackupManager;

import utils.IconSettings;

/**
 * Setters for RenameDialogFragment's injected fields; each writes straight into the field, so
 * those fields cannot be private.
 */
public final class RenameDialogFragmentMembersInjector {
  public static void injectLunarBackup(RenameDialogFragment instance,
      LunarBackupManager lunarBackup) {
    instance.lunarBackup = lunarBackup;
  }

  public static void injectSettings(RenameDialogFragment instance, IconSettings iconSettings) {
    instance.iconSettings = iconSettings;
  }

  public static void injectPreferences(RenameDialogFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCursorRepository(RenameDialogFragment instance,
      CursorPositionRepository cursorPositionRepository) {
    instance.cursorPositionRepository = cursorPositionRepository;
  }
}
