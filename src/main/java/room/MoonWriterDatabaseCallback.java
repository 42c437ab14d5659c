/*
 * Tells Room's open helper how to create, drop, open and check the schema of the two position
 * tables. createAllTables runs on a new file and also stores the identity hash in
 * room_master_table. onOpen hands the connection to the owning MoonWriterDataBase_Impl and starts
 * its invalidation tracker before it forwards to the registered callbacks. After a migration,
 * validateMigration compares each table's expected columns and indices with those read back from
 * the file and throws on any difference.
 */
package room;

import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;

class MoonWriterDatabaseCallback extends RoomOpenHelper.Delegate {
    /**
     * The database this delegate serves; onOpen and the callback loops read and set state on it,
     * so it must be the instance whose open helper uses this delegate.
     */
    final MoonWriterDataBase_Impl database;

    MoonWriterDatabaseCallback(MoonWriterDataBase_Impl database, int version) {
        // Version handed to Room's delegate base; MoonWriterDataBase_Impl passes 2.
        super(version);
        this.database = database;
    }

    @Override
    public void createAllTables(SupportSQLiteDatabase _db) {
        // Both tables share one layout: an autoincrement id, a non-null fileName and an integer
        // position. The unique index on fileName allows at most one row per name, which makes the
        // DAOs' INSERT OR REPLACE overwrite a file's earlier row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_database_position` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `previewCurPosition` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_table_database_position_fileName` ON `table_database_position` (`fileName`)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_editor_position` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `fileName` TEXT NOT NULL, `cursorPosition` INTEGER NOT NULL)");
        _db.execSQL("CREATE UNIQUE INDEX `index_table_editor_position_fileName` ON `table_editor_position` (`fileName`)");
        // room_master_table keeps one row, id 42, holding the schema identity hash; INSERT OR
        // REPLACE keeps it to that single row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"ce2491f2004959201438c8403396b230\")");
    }

    @Override
    public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the two entity tables are dropped; room_master_table stays.
        _db.execSQL("DROP TABLE IF EXISTS `table_database_position`");
        _db.execSQL("DROP TABLE IF EXISTS `table_editor_position`");
    }

    @Override
    protected void onCreate(SupportSQLiteDatabase _db) {
        // Registered callbacks get onCreate in list order; a null list skips the loop.
        if (database.callbacks() != null) {
            final int _size = database.callbacks().size();
            for (int _i = 0; _i < _size; _i++) {
                database.callbacks().get(_i).onCreate(_db);
            }
        }
    }

    @Override
    public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is stored and the tracker set up before any registered callback runs, so
        // those callbacks already see an opened database.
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

    }

    @Override
    public void onPostMigrate(SupportSQLiteDatabase _db) {
        // Removes FTS sync triggers that Room may have created; runs after each migration.
        DBUtil.dropFtsSyncTriggers(_db);
    }

    @Override
    protected void validateMigration(SupportSQLiteDatabase _db) {
        // Expected shape of table_database_position: id is primary-key column 1 and the other
        // columns have key position 0. All three columns are non-null, there are no foreign keys,
        // and there is one unique index on fileName. This must match the CREATE statements in
        // createAllTables.
        HashMap<String, TableInfo.Column> _previewPositionColumns = new HashMap<String, TableInfo.Column>(3);
        _previewPositionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _previewPositionColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0));
        _previewPositionColumns.put("previewCurPosition", new TableInfo.Column("previewCurPosition", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _previewPositionForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _previewPositionIndices = new HashSet<TableInfo.Index>(1);
        _previewPositionIndices.add(new TableInfo.Index("index_table_database_position_fileName", true, Arrays.asList("fileName")));
        TableInfo _previewPositionInfo = new TableInfo("table_database_position", _previewPositionColumns, _previewPositionForeignKeys, _previewPositionIndices);
        // Reads the real columns, keys and indices from the file. equals compares them with the
        // expected TableInfo, so a changed type, nullability, key position or index fails here.
        TableInfo _existingPreviewPosition = TableInfo.read(_db, "table_database_position");
        // The message prints both descriptions so the differing column or index can be spotted.
        if (!_previewPositionInfo.equals(_existingPreviewPosition)) {
            throw new IllegalStateException("Migration didn't properly handle table_database_position(room.preview.PreviewPositionEntity).\n"
                    + " Expected:\n" + _previewPositionInfo + "\n"
                    + " Found:\n" + _existingPreviewPosition);
        }
        // Same check for table_editor_position, with cursorPosition as third column; a mismatch in
        // the preview table throws first, so this table is not read then.
        HashMap<String, TableInfo.Column> _editorPositionColumns = new HashMap<String, TableInfo.Column>(3);
        _editorPositionColumns.put("id", new TableInfo.Column("id", "INTEGER", true, 1));
        _editorPositionColumns.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0));
        _editorPositionColumns.put("cursorPosition", new TableInfo.Column("cursorPosition", "INTEGER", true, 0));
        HashSet<TableInfo.ForeignKey> _editorPositionForeignKeys = new HashSet<TableInfo.ForeignKey>(0);
        HashSet<TableInfo.Index> _editorPositionIndices = new HashSet<TableInfo.Index>(1);
        _editorPositionIndices.add(new TableInfo.Index("index_table_editor_position_fileName", true, Arrays.asList("fileName")));
        TableInfo _editorPositionInfo = new TableInfo("table_editor_position", _editorPositionColumns, _editorPositionForeignKeys, _editorPositionIndices);
        TableInfo _existingEditorPosition = TableInfo.read(_db, "table_editor_position");
        if (!_editorPositionInfo.equals(_existingEditorPosition)) {
            throw new IllegalStateException("Migration didn't properly handle table_editor_position(room.editor.EditorPositionEntity).\n"
                    + " Expected:\n" + _editorPositionInfo + "\n"
                    + " Found:\n" + _existingEditorPosition);
        }
    }
}
