/*
 * Rewrites every column of an existing editor-position row chosen by its id.
 */
package room.editor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @see EditorPositionDao
 */
class EditorPositionUpdateAdapter extends EntityDeletionOrUpdateAdapter<EditorPositionEntity> {
    final EditorPositionDaoImpl dao;

    EditorPositionUpdateAdapter(EditorPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // OR ABORT makes a constraint failure, such as a fileName already held by another row,
        // abort this statement; an id with no row updates nothing.
        return "UPDATE OR ABORT `table_editor_position` SET `id` = ?,`fileName` = ?,`cursorPosition` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EditorPositionEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFileName());
        stmt.bindLong(3, value.getCursorPosition());
        // The id is bound twice, once as the new value and once in WHERE, so the key stays
        // unchanged.
        stmt.bindLong(4, value.getId());
    }
}
