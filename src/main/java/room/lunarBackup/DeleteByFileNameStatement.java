/*
 * Supplies the delete-by-name SQL that LunarDao_Impl compiles once and reuses for
 * deleteByFileName.
 */
package room.lunarBackup;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

class DeleteByFileNameStatement extends SharedSQLiteStatement {
  final LunarDao_Impl dao;

  DeleteByFileNameStatement(LunarDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // SQLite's LIKE ignores ASCII case, and a % or _ in the bound name acts as a wildcard.
    final String query = "DELETE FROM lunar_backup WHERE fileName LIKE ?";
    return query;
  }
}
