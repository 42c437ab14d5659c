/*
 * Holds a reusable statement that sets previewCurPosition, the first argument, on rows whose
 * fileName equals the second argument.
 */
package room.preview;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * @see PreviewPositionDao
 */
class UpdatePreviewCursorQuery extends SharedSQLiteStatement {
    final PreviewPositionDaoImpl dao;

    UpdatePreviewCursorQuery(PreviewPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "UPDATE table_database_position SET previewCurPosition = ? WHERE fileName IN (?)";
    }
}
