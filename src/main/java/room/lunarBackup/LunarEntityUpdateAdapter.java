/*
 * Writes every field of a LunarEntity back to the lunar_backup row that has the same id.
 */
package room.lunarBackup;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class LunarEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter<LunarEntity> {
  final LunarDao_Impl dao;

  LunarEntityUpdateAdapter(LunarDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // Parameter 5 selects the row and parameter 1 rewrites id with the same value; OR ABORT undoes
    // this statement and throws if fileName clashes with the unique index.
    return "UPDATE OR ABORT `lunar_backup` SET `id` = ?,`fileName` = ?,`text` = ?,`time` = ? WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LunarEntity value) {
    stmt.bindLong(1, value.getId());
    stmt.bindString(2, value.getFileName());
    stmt.bindString(3, value.getText());
    stmt.bindLong(4, value.getCreateTime());
    stmt.bindLong(5, value.getId());
  }
}
