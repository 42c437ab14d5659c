/*
 * Implements the editor-position DAO over table_editor_position. The constructor builds one
 * adapter or shared statement per write operation, all on the same RoomDatabase. insert and
 * deleteByFileName each run a single write in their own transaction. observeCursorPosition returns
 * LiveData that the invalidation tracker reruns whenever that table changes.
 */
package room.editor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @see EditorPositionDao
 */
public final class EditorPositionDaoImpl implements EditorPositionDao {
    /**
     * Package-visible so EditorCursorCallable can run its query on the same database.
     */
    final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement updateCursorQuery;
    private final SharedSQLiteStatement deleteQuery;

    public EditorPositionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new EditorPositionInsertionAdapter(this, database);
        this.deletionAdapter = new EditorPositionDeletionAdapter(this, database);
        this.updateAdapter = new EditorPositionUpdateAdapter(this, database);
        this.updateCursorQuery = new UpdateEditorCursorQuery(this, database);
        this.deleteQuery = new DeleteEditorPositionQuery(this, database);
    }

    @Override
    public LiveData<Integer> observeCursorPosition(String fileName) {
        // LIKE treats the bound name as a pattern, so % and _ in it act as wildcards. Under
        // SQLite's default ASCII case is ignored, so "Notes.md" also matches a row stored as
        // "notes.md".
        final String _sql = "SELECT cursorPosition FROM table_editor_position WHERE fileName LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (fileName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileName);
        }
        // The query acquired above is handed to the callable, which releases it. false makes the
        // query run outside a transaction, and the callable runs again after each invalidation of
        // table_editor_position.
        return database.getInvalidationTracker().createLiveData(new String[]{"table_editor_position"}, false, new EditorCursorCallable(this, _statement));
    }

    @Override
    public void insert(EditorPositionEntity entityPosition) {
        // Room check that fails when this blocking call is made inside a coroutine-based
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // The call in finally pairs with this one and runs even when insertion throws; setTransactionSuccessful() is
        // reached only after a successful insert.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(entityPosition);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByFileName(String filePath) {
        this.database.assertNotSuspendingTransaction();
        // The statement is acquired and bound before beginTransaction(), and released in finally so a failed
        // delete still returns it.
        final SupportSQLiteStatement _stmt = this.deleteQuery.acquire();
        if (filePath == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, filePath);
        }
        this.database.beginTransaction();
        try {
            // Zero matching rows is not an error; the transaction still commits.
            _stmt.executeUpdateDelete();
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
            this.deleteQuery.release(_stmt);
        }
    }

}
