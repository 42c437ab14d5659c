/*
 * Holds the reusable SQL that deletes rows of table_database_position whose fileName matches one
 * bound argument; PreviewPositionDaoImpl acquires, binds and releases it.
 */
package room.preview;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * @see PreviewPositionDao
 */
class DeletePreviewPositionQuery extends SharedSQLiteStatement {
    final PreviewPositionDaoImpl dao;

    DeletePreviewPositionQuery(PreviewPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        return "DELETE FROM table_database_position WHERE fileName LIKE ?";
    }
}
