/*
 * Deletes one editor-position row chosen by id; Room's adapter binds each entity into the
 * statement below and runs it.
 */
package room.editor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @see EditorPositionDao
 */
class EditorPositionDeletionAdapter extends EntityDeletionOrUpdateAdapter<EditorPositionEntity> {
    final EditorPositionDaoImpl dao;

    EditorPositionDeletionAdapter(EditorPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `table_editor_position` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, EditorPositionEntity value) {
        // Only the id is bound, so the entity's fileName and cursorPosition play no part; an id
        // with no row deletes nothing.
        stmt.bindLong(1, value.getId());
    }
}
