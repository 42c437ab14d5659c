/*
 * Implements the preview-position DAO over table_database_position. The constructor builds one
 * adapter or shared statement per write operation, all on the same RoomDatabase. insert and
 * deleteByFileName each run a single write in their own transaction. observePreviewPosition
 * returns LiveData that the invalidation tracker reruns whenever that table changes.
 */
package room.preview;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @see PreviewPositionDao
 */
public final class PreviewPositionDaoImpl implements PreviewPositionDao {
    /**
     * Package-visible so PreviewCursorCallable can run its query on the same database.
     */
    final RoomDatabase database;
    private final EntityInsertionAdapter insertionAdapter;
    private final EntityDeletionOrUpdateAdapter deletionAdapter;
    private final EntityDeletionOrUpdateAdapter updateAdapter;
    private final SharedSQLiteStatement updateCursorQuery;
    private final SharedSQLiteStatement deleteQuery;

    public PreviewPositionDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertionAdapter = new PreviewPositionInsertionAdapter(this, database);
        this.deletionAdapter = new PreviewPositionDeletionAdapter(this, database);
        this.updateAdapter = new PreviewPositionUpdateAdapter(this, database);
        this.updateCursorQuery = new UpdatePreviewCursorQuery(this, database);
        this.deleteQuery = new DeletePreviewPositionQuery(this, database);
    }

    @Override
    public LiveData<Integer> observePreviewPosition(String fileName) {
        // LIKE treats the bound name as a pattern, so % and _ in it act as wildcards. Under
        // SQLite's default ASCII case is ignored, so "Draft.md" also matches a row stored as
        // "draft.md".
        final String _sql = "SELECT previewCurPosition FROM table_database_position WHERE fileName LIKE ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        if (fileName == null) {
            _statement.bindNull(1);
        } else {
            _statement.bindString(1, fileName);
        }
        // The query acquired above is handed to the callable, which releases it. false makes the
        // query run outside a transaction, and the callable runs again after each invalidation of
        // table_database_position.
        return database.getInvalidationTracker().createLiveData(new String[]{"table_database_position"}, false, new PreviewCursorCallable(this, _statement));
    }

    @Override
    public void insert(PreviewPositionEntity previewPositionEntity) {
        // Room check that fails when this blocking call is made inside a coroutine-based
        // transaction.
        this.database.assertNotSuspendingTransaction();
        // The call in finally pairs with this one and runs even if insertion throws; setTransactionSuccessful() runs only
        // after a successful insert.
        this.database.beginTransaction();
        try {
            this.insertionAdapter.insert(previewPositionEntity);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public void deleteByFileName(String filePath) {
        this.database.assertNotSuspendingTransaction();
        // Acquired and bound before beginTransaction(); released in finally so the statement returns even when
        // the delete fails.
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
