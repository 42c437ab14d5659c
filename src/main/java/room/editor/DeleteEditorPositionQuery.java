/*
 * Holds the reusable SQL that deletes editor-position rows whose fileName matches one bound
 * argument; EditorPositionDaoImpl acquires, binds and releases it.
 */
package room.editor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * @see EditorPositionDao
 */
class DeleteEditorPositionQuery extends SharedSQLiteStatement {
    final EditorPositionDaoImpl dao;

    DeleteEditorPositionQuery(EditorPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM table_editor_position WHERE fileName LIKE ?";
    }
}
