package room.preview;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;

/**
 * @see PreviewPositionDao
 */
class PreviewPositionUpdateAdapter extends EntityDeletionOrUpdateAdapter<PreviewPositionEntity> {
    final PreviewPositionDaoImpl dao;

    PreviewPositionUpdateAdapter(PreviewPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String c() {
        // The fourth placeholder binds the WHERE id; a fileName clash with another row aborts the
        // update.
        return "UPDATE OR ABORT `table_database_position` SET `id` = ?,`fileName` = ?,`previewCurPosition` = ? WHERE `id` = ?";
    }

}
