/*
 * Rewrites every column of an existing row of table_database_position chosen by its id.
 */
package room.preview;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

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
    public String createQuery() {
        // OR ABORT makes a constraint failure, such as a fileName already held by another row,
        // abort this statement; an id with no row updates nothing.
        return "UPDATE OR ABORT `table_database_position` SET `id` = ?,`fileName` = ?,`previewCurPosition` = ? WHERE `id` = ?";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, PreviewPositionEntity value) {
        stmt.bindLong(1, value.getId());
        stmt.bindString(2, value.getFileName());
        stmt.bindLong(3, value.getPreviewCurPosition());
        // The id is bound twice, once as the new value and once in WHERE, so the key stays
        // unchanged.
        stmt.bindLong(4, value.getId());
    }
}
