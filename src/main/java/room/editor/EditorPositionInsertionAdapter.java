/*
 * Binds an editor-position entity into the INSERT OR REPLACE that EditorPositionDaoImpl.insert
 * runs on table_editor_position.
 */
package room.editor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @see EditorPositionDao
 */
class EditorPositionInsertionAdapter extends EntityInsertionAdapter<EditorPositionEntity> {
    final EditorPositionDaoImpl dao;

    EditorPositionInsertionAdapter(EditorPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh autoincrement id. With the
        // unique fileName index, inserting (0, "a.md", 15) over a stored row (3, "a.md", 8)
        // deletes that row and writes a new row with a new id and position 15.
        return "INSERT OR REPLACE INTO `table_editor_position`(`id`,`fileName`,`cursorPosition`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EditorPositionEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getFileName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getFileName());
        }
        stmt.bindLong(3, value.getCursorPosition());
    }
}
