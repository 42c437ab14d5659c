package room.lunarBackup

import androidx.room.Database
import androidx.room.RoomDatabase

/**
 * Changing LunarEntity's columns requires raising version and supplying a Room migration.
 */
@Database(
    entities = [LunarEntity::class],
    version = 1
)
abstract class LunarDataBase : RoomDatabase() {
    abstract fun getLunarDao(): LunarDao
}
