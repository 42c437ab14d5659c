/*
 * Deletes one row of table_database_position chosen by id; Room's adapter binds each entity into
 * the statement below and runs it.
 */
package room.preview;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @see PreviewPositionDao
 */
class PreviewPositionDeletionAdapter extends EntityDeletionOrUpdateAdapter<PreviewPositionEntity> {
    final PreviewPositionDaoImpl dao;

    PreviewPositionDeletionAdapter(PreviewPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM `table_database_position` WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, PreviewPositionEntity value) {
        // Only the id is bound, so the entity's fileName and previewCurPosition play no part; an
        // id with no row deletes nothing.
        stmt.bindLong(1, value.getId());
    }
}
