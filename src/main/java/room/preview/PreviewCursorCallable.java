/*
 * Runs the bound preview-position query each time a LiveData made by PreviewPositionDaoImpl
 * recomputes, and returns the first row's value or null.
 */
package room.preview;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

class PreviewCursorCallable implements Callable<Integer> {
    final PreviewPositionDaoImpl dao;
    final RoomSQLiteQuery statement;

    PreviewCursorCallable(PreviewPositionDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    protected void finalize() {
        // Returns the acquired query to Room's shared pool when this callable is garbage
        // collected.
        statement.release();
    }

    @Override
    public Integer call() {
        final Integer _result;
        final Cursor _cursor = DBUtil.query(dao.database, statement, false);
        try {
            // Null when no row matches or the column is NULL; only the first row is read, and
            // getInt narrows the stored INTEGER to int.
            if(_cursor.moveToFirst() && !_cursor.isNull(0))
                _result = _cursor.getInt(0);
            else
                _result = null;
            return _result;
        } finally {
            _cursor.close();
        }
    }
}
