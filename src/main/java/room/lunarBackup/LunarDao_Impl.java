/*
 * Implements LunarDao over the lunar_backup table through a RoomDatabase. The constructor builds
 * an insertion, a deletion and an update adapter plus a shared delete statement, each linked back
 * to this DAO. Each write runs in its own transaction, ended in a finally block, and each method
 * first checks that it is not inside a suspending transaction. Reads turn cursor rows into
 * LunarEntity objects, with columns found by name.
 */
package room.lunarBackup;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class LunarDao_Impl implements LunarDao {
  /**
   * Database that every statement and transaction in this DAO runs against.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfLunarEntity;

  private final EntityDeletionOrUpdateAdapter __deletionAdapterOfLunarEntity;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfLunarEntity;

  /**
   * Compiled once and handed out by acquire; deleteByFileName gives it back with release.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteByFileName;

  public LunarDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLunarEntity = new LunarEntityInsertionAdapter(this, __db);
    this.__deletionAdapterOfLunarEntity = new LunarEntityDeletionAdapter(this, __db);
    this.__updateAdapterOfLunarEntity = new LunarEntityUpdateAdapter(this, __db);
    this.__preparedStmtOfDeleteByFileName = new DeleteByFileNameStatement(this, __db);
  }

  @Override
  public void insert(final LunarEntity entity) {
    // Fails fast when called inside a suspending transaction, where this blocking path must not
    // run.
    this.__db.assertNotSuspendingTransaction();
    // The transaction makes the insert atomic: endTransaction in finally commits only if
    // setTransactionSuccessful was reached, and otherwise rolls back.
    this.__db.beginTransaction();
    try {
      // The insert uses INSERT OR REPLACE, so a row that clashes on id or on the unique fileName
      // index is replaced.
      __insertionAdapterOfLunarEntity.insert(entity);
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
    }
  }

  @Override
  public List<LunarEntity> findByFileName(final String fileName) {
    // The versions of one note: "abc" finds "abc[...]", not "xabc[...]" or "abcd[...]". A null
    // argument makes the whole pattern NULL, so no rows match. Results come newest time first.
    final String _sql = "SELECT * FROM lunar_backup WHERE  fileName LIKE  ? || '[%' ORDER BY time DESC";
    // Takes a pooled query with one argument slot; it is released in finally so the pool can reuse
    // it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (fileName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, fileName);
    }
    this.__db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false);
    try {
      // Column indexes are looked up once, before the loop; a missing column throws
      // IllegalArgumentException.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfFileName = CursorUtil.getColumnIndexOrThrow(_cursor, "fileName");
      final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
      final int _cursorIndexOfTime = CursorUtil.getColumnIndexOrThrow(_cursor, "time");
      // Sized to the row count, so the list does not grow while it fills.
      final List<LunarEntity> _result = new ArrayList<LunarEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LunarEntity _item;
        final long _tmpId;
        _tmpId = _cursor.getLong(_cursorIndexOfId);
        final String _tmpFileName;
        _tmpFileName = _cursor.getString(_cursorIndexOfFileName);
        final String _tmpText;
        _tmpText = _cursor.getString(_cursorIndexOfText);
        final long _tmpCreateTime;
        _tmpCreateTime = _cursor.getLong(_cursorIndexOfTime);
        // Constructor order is id, fileName, text, time; the time column fills the create-time
        // argument.
        _item = new LunarEntity(_tmpId,_tmpFileName,_tmpText,_tmpCreateTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query goes back to the pool, even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByFileName(final String fileName) {
    this.__db.assertNotSuspendingTransaction();
    // Borrows the shared compiled statement, which is given back in finally after the transaction
    // ends.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByFileName.acquire();
    if (fileName == null) {
      _stmt.bindNull(1);
    } else {
      // Bound as-is, with no wildcard added: binding "abc" deletes a row named "ABC" but not one
      // named "abc[1]".
      _stmt.bindString(1, fileName);
    }
    this.__db.beginTransaction();
    try {
      // The returned count of affected rows is discarded; zero matches is not an error.
      _stmt.executeUpdateDelete();
      this.__db.setTransactionSuccessful();
    } finally {
      this.__db.endTransaction();
      __preparedStmtOfDeleteByFileName.release(_stmt);
    }
  }
}
