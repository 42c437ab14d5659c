package room

import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * RoomDatabase's protected state, for the open-helper delegates (MoonWriterDatabaseCallback,
 * LunarDataBaseCallback), which Room would have generated inside the _Impl classes.
 */
abstract class OpenedRoomDatabase : RoomDatabase() {

    fun callbacks(): List<Callback>? = mCallbacks

    fun setDatabase(db: SupportSQLiteDatabase) {
        mDatabase = db
    }

    fun initInvalidationTracker(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
}
