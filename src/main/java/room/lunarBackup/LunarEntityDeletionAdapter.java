/*
 * Deletes one lunar_backup row matched by primary key, binding only the entity's id; no other
 * field affects which row goes.
 */
package room.lunarBackup;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class LunarEntityDeletionAdapter extends EntityDeletionOrUpdateAdapter<LunarEntity> {
  final LunarDao_Impl dao;

  LunarEntityDeletionAdapter(LunarDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    return "DELETE FROM `lunar_backup` WHERE `id` = ?";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LunarEntity value) {
    // When no row has this id, nothing is deleted.
    stmt.bindLong(1, value.getId());
  }
}
