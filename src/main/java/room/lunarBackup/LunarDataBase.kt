/*
 * Declares the Room database whose only table is lunar_backup, and exposes its DAO.
 */
package room.lunarBackup

import androidx.room.Database
import room.OpenedRoomDatabase

@Database(
    entities = [LunarEntity::class],
    version = 1
)
abstract class LunarDataBase : OpenedRoomDatabase() {
    abstract fun getLunarDao(): LunarDao
}
