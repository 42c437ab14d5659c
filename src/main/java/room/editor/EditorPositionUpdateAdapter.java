package room.editor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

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
    public String c() {
        // The fourth placeholder is the WHERE id; a fileName clash with another row aborts the
        // update.
        return "UPDATE OR ABORT `table_editor_position` SET `id` = ?,`fileName` = ?,`cursorPosition` = ? WHERE `id` = ?";
    }

}
