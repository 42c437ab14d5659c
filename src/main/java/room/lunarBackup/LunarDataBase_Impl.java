/*
 * Concrete Room database for the lunar_backup table. It lazily creates one shared LunarDao, tracks
 * changes to the table, and builds the SQLite open helper that sends creation, opening and
 * migration through LunarDataBaseCallback. clearAllTables empties the table and then checkpoints
 * and vacuums the file.
 */
package room.lunarBackup;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

public final class LunarDataBase_Impl extends LunarDataBase {
  /**
   * volatile, so the double-checked creation in getLunarDao shows a fully built DAO to other
   * threads.
   */
  private volatile LunarDao _lunarDao;

  @Override
  public LunarDao getLunarDao() {
    if (_lunarDao != null) {
      return _lunarDao;
    } else {
      // The second null check under the lock keeps two racing threads from creating two DAOs.
      synchronized(this) {
        if(_lunarDao == null) {
          _lunarDao = new LunarDao_Impl(this);
        }
        return _lunarDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // There are no shadow or view tables; lunar_backup is the only table observed for changes.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "lunar_backup");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // Version 1 goes to the delegate; the first string equals the identity hash that
    // createAllTables stores.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(config, new LunarDataBaseCallback(this, 1), "00aae186923db94adc447d7d2a846d15", "0348afc81e8f3b8d3ec8e821d04798af");
    final SupportSQLiteOpenHelper.Configuration.Builder _sqliteConfigBuilder = SupportSQLiteOpenHelper.Configuration.builder(config.context);
    _sqliteConfigBuilder.name(config.name);
    _sqliteConfigBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = _sqliteConfigBuilder.build();
    // The factory from the configuration decides which SQLite open helper is built, for the file
    // named by config.name.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws on the main thread, because the delete and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `lunar_backup`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs even if the delete failed: a full WAL checkpoint writes logged pages back into the
      // main file, and its cursor is closed at once.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
