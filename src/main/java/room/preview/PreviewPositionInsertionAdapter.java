/*
 * Binds a preview-position entity into the INSERT OR REPLACE that PreviewPositionDaoImpl.insert
 * runs on table_database_position.
 */
package room.preview;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * @see PreviewPositionDao
 */
class PreviewPositionInsertionAdapter extends EntityInsertionAdapter<PreviewPositionEntity> {
    final PreviewPositionDaoImpl dao;

    PreviewPositionInsertionAdapter(PreviewPositionDaoImpl dao, RoomDatabase database) {
        super(database);
        this.dao = dao;
    }

    @Override
    public String createQuery() {
        // nullif turns an id of 0 into NULL, so SQLite assigns a fresh autoincrement id. With the
        // unique fileName index, inserting (0, "b.md", 40) over a stored row (5, "b.md", 12)
        // deletes that row and writes a new row with a new id and position 40.
        return "INSERT OR REPLACE INTO `table_database_position`(`id`,`fileName`,`previewCurPosition`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public void bind(SupportSQLiteStatement stmt, PreviewPositionEntity value) {
        stmt.bindLong(1, value.getId());
        if (value.getFileName() == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, value.getFileName());
        }
        stmt.bindLong(3, value.getPreviewCurPosition());
    }
}
