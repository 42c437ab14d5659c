/*
 * Holds a reusable statement that sets cursorPosition, the first argument, on rows whose fileName
 * equals the second argument.
 */
package room.editor;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * @see EditorPositionDao
 */
class UpdateEditorCursorQuery extends SharedSQLiteStatement {
    final EditorPositionDaoImpl dao;

    UpdateEditorCursorQuery(EditorPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE table_editor_position SET cursorPosition = ? WHERE fileName IN (?)";
    }
}
