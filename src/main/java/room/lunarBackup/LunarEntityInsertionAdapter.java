/*
 * Binds a LunarEntity into an INSERT OR REPLACE on lunar_backup for LunarDao_Impl.insert, each
 * field to its column by position.
 */
package room.lunarBackup;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

class LunarEntityInsertionAdapter extends EntityInsertionAdapter<LunarEntity> {
  final LunarDao_Impl dao;

  LunarEntityInsertionAdapter(LunarDao_Impl dao, RoomDatabase database) {
    super(database);
    this.dao = dao;
  }

  @Override
  public String createQuery() {
    // nullif turns id 0 into NULL, so SQLite assigns the next AUTOINCREMENT id: id 0 becomes a new
    // row, while id 7 inserts or overwrites row 7.
    return "INSERT OR REPLACE INTO `lunar_backup`(`id`,`fileName`,`text`,`time`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public void bind(SupportSQLiteStatement stmt, LunarEntity value) {
    stmt.bindLong(1, value.getId());
    // A null name or text binds NULL, which the NOT NULL columns reject with a constraint error.
    if (value.getFileName() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getFileName());
    }
    if (value.getText() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getText());
    }
    stmt.bindLong(4, value.getCreateTime());
  }
}
