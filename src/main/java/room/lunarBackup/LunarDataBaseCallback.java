/*
 * Tells RoomOpenHelper how to create, drop, open and check the single lunar_backup table.
 * createAllTables makes the table, a unique index on fileName, and the room_master_table row with
 * the identity hash that RoomOpenHelper compares on later opens. onOpen attaches the opened SQLite
 * database to LunarDataBase_Impl and starts its invalidation tracking before any user callbacks
 * run. validateMigration builds the expected table description and throws if the real table
 * differs.
 */
package room.lunarBackup;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class LunarDataBaseCallback extends RoomOpenHelper.Delegate {
  /**
   * Owner whose callbacks list this delegate reads and whose database and tracker it sets up on
   * open.
   */
  final LunarDataBase_Impl database;

  LunarDataBaseCallback(LunarDataBase_Impl database, int version) {
    super(version);
    this.database = database;
  }

  @Override
  public void createAllTables(SupportSQLiteDatabase _db) {
    // AUTOINCREMENT keeps ids from being reused after deletes; the insert's nullif(?, 0) turns an
    // id of 0 into a fresh one.
    _db.execSQL("CREATE TABLE IF NOT EXISTS `lunar_backup` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `text` TEXT NOT NULL, `time` INTEGER NOT NULL)");
    // At most one row per fileName, so the insertion adapter's INSERT OR REPLACE replaces a row
    // that has the same name.
    _db.execSQL("CREATE UNIQUE INDEX `index_lunar_backup_fileName` ON `lunar_backup` (`fileName`)");
    _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
    // OR REPLACE overwrites the existing identity row, so running this again leaves a single row.
    _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"00aae186923db94adc447d7d2a846d15\")");
  }

  @Override
  public void dropAllTables(SupportSQLiteDatabase _db) {
    // Only the entity table is dropped; room_master_table stays, and createAllTables overwrites
    // its row.
    _db.execSQL("DROP TABLE IF EXISTS `lunar_backup`");
  }

  @Override
  protected void onCreate(SupportSQLiteDatabase _db) {
    // Skipped when callbacks() is null; otherwise each callback runs in list order.
    if (database.callbacks() != null) {
      final int _size = database.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.callbacks().get(_i).onCreate(_db);
      }
    }
  }

  @Override
  public void onOpen(SupportSQLiteDatabase _db) {
    // Set before the user callbacks run, so they see the opened database already attached and
    // tracked.
    database.setDatabase(_db);
    database.initInvalidationTracker(_db);
    if (database.callbacks() != null) {
      final int _size = database.callbacks().size();
      for (int _i = 0; _i < _size; _i++) {
        database.callbacks().get(_i).onOpen(_db);
      }
    }
  }

  @Override
  public void onPreMigrate(SupportSQLiteDatabase _db) {
    // Removes full-text-search sync triggers before any migration runs.
    DBUtil.dropFtsSyncTriggers(_db);
  }

  @Override
  public void onPostMigrate(SupportSQLiteDatabase _db) {
  }

  @Override
  protected void validateMigration(SupportSQLiteDatabase _db) {
    // Expected schema, mirroring createAllTables: each Column takes name, type, NOT NULL flag and
    // primary-key position (1 for id, 0 for the others).
    final HashMap<String, TableInfo.Column> _columnsLunarBackup = new HashMap<String, TableInfo.Column>(4);
    _columnsLunarBackup.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
    _columnsLunarBackup.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0));
    _columnsLunarBackup.put("text", new TableInfo.Column("text", "TEXT", true, 0));
    _columnsLunarBackup.put("time", new TableInfo.Column("time", "INTEGER", true, 0));
    final HashSet<TableInfo.ForeignKey> _foreignKeysLunarBackup = new HashSet<TableInfo.ForeignKey>(0);
    final HashSet<TableInfo.Index> _indicesLunarBackup = new HashSet<TableInfo.Index>(1);
    // true marks the index as unique, matching the CREATE UNIQUE INDEX in createAllTables.
    _indicesLunarBackup.add(new TableInfo.Index("index_lunar_backup_fileName", true, Arrays.asList("fileName")));
    final TableInfo _infoLunarBackup = new TableInfo("lunar_backup", _columnsLunarBackup, _foreignKeysLunarBackup, _indicesLunarBackup);
    // Reads the actual columns, foreign keys and indices from SQLite for the comparison.
    final TableInfo _existingLunarBackup = TableInfo.read(_db, "lunar_backup");
    if (! _infoLunarBackup.equals(_existingLunarBackup)) {
      // A mismatch after migration is fatal; the message prints both descriptions to show which
      // part differs.
      throw new IllegalStateException("Migration didn't properly handle lunar_backup(room.lunarBackup.LunarEntity).\n"
              + " Expected:\n" + _infoLunarBackup + "\n"
              + " Found:\n" + _existingLunarBackup);
    }
  }
}
