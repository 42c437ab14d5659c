package room.lunarBackup;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

class LunarEntityUpdateAdapter extends EntityDeletionOrUpdateAdapter<LunarEntity> {
  final LunarDao_Impl dao;

  LunarEntityUpdateAdapter(LunarDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // The last parameter is the id to match. A fileName that clashes with another row aborts the
    // statement.
    return "UPDATE OR ABORT `lunar_backup` SET `id` = ?,`fileName` = ?,`text` = ?,`time` = ? WHERE `id` = ?";
  }
}
