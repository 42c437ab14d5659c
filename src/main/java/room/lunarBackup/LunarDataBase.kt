package room.lunarBackup

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Changing LunarEntity's columns requires raising version and supplying a Room migration.
 */
@Database(
    entities = [LunarEntity::class],
    version = 1
)
abstract class LunarDataBase : RoomDatabase() {
    abstract fun getLunarDao(): LunarDao

    /** RoomDatabase's protected state, for the open-helper delegate. */
    fun callbacks(): List<Callback>? = mCallbacks

    fun setDatabase(db: SupportSQLiteDatabase) {
        mDatabase = db
    }

    fun initInvalidationTracker(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
}
