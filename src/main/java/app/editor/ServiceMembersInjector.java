package app.editor;

import android.content.SharedPreferences;

import f.b_2;

import repository.CursorPositionRepository;

import room.lunarBackup.LunarBackupManager;

import utils.IconSettings;

/**
 * Setters for RenameDialogFragment's injected fields; each writes straight into the field, so
 * those fields cannot be private.
 */
public final class ServiceMembersInjector implements b_2<RenameDialogFragment> {
  public static void injectLunarBackup(RenameDialogFragment instance,
      LunarBackupManager lunarBackup) {
    instance.lunarBackup = lunarBackup;
  }

  public static void injectFileHelper(RenameDialogFragment instance, IconSettings fileHelper) {
    instance.fileHelper = fileHelper;
  }

  public static void injectSharedPreferences(RenameDialogFragment instance,
      SharedPreferences sharedPreferences) {
    instance.sharedPreferences = sharedPreferences;
  }

  public static void injectCursorPositionRepository(RenameDialogFragment instance,
      CursorPositionRepository cursorPositionRepository) {
    instance.cursorPositionRepository = cursorPositionRepository;
  }
}
