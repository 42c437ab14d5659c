/*
 * Supplies the concrete Room database for the two position tables. It lazily builds one DAO for
 * each table and registers both tables with the invalidation tracker, so LiveData queries run
 * again after writes. It wraps a MoonWriterDatabaseCallback at schema version 2 in the SQLite open
 * helper. clearAllTables empties both tables in one transaction and then compacts the file.
 */
package room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import room.editor.EditorPositionDao;
import room.editor.EditorPositionDaoImpl;
import room.preview.PreviewPositionDao;
import room.preview.PreviewPositionDaoImpl;

public final class MoonWriterDataBase_Impl extends MoonWriterDataBase {
  /**
   * Volatile so a thread that reads a non-null value without locking sees a fully built DAO. Each
   * field starts null and is assigned only under the lock on this, and only while still null.
   */
  private volatile EditorPositionDao editorPositionDao;

  private volatile PreviewPositionDao previewPositionDao;

  @Override
  public EditorPositionDao editorDao() {
    if (editorPositionDao != null) {
      return editorPositionDao;
    } else {
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // unlocked read and taking the lock; without this check two instances could be created.
        if(editorPositionDao == null) {
          editorPositionDao = new EditorPositionDaoImpl(this);
        }
        return editorPositionDao;
      }
    }
  }

  @Override
  public PreviewPositionDao previewDao() {
    if (previewPositionDao != null) {
      return previewPositionDao;
    } else {
      synchronized(this) {
        if(previewPositionDao == null) {
          previewPositionDao = new PreviewPositionDaoImpl(this);
        }
        return previewPositionDao;
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // The tracker is told of no shadow tables and no views; the two names passed last are the
    // tables whose writes invalidate observers.
    HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_database_position","table_editor_position");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new MoonWriterDatabaseCallback(this, 2), "ce2491f2004959201438c8403396b230", "674fd3537701c3053c8a11ff8fe51464");
    final SupportSQLiteOpenHelper.Configuration.Builder _infoBuilder = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
    _infoBuilder.name(configuration.name);
    _infoBuilder.callback(_openCallback);
    final SupportSQLiteOpenHelper.Configuration _info = _infoBuilder.build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_info);
    return _helper;
  }

  @Override
  public void clearAllTables() {
    // Throws when called on the main thread unless the database allows main-thread queries,
    // because the deletes and VACUUM below block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_database_position`");
      _db.execSQL("DELETE FROM `table_editor_position`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Runs after endTransaction even when a delete throws. The checkpoint moves WAL content into
      // the main file. VACUUM is skipped while a transaction is still open, as happens when this
      // call is nested in an outer transaction, because SQLite refuses VACUUM inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
