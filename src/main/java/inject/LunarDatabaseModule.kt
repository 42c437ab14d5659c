/*
 * Builds a second, separate Room database file and chains it into the graph: the database yields
 * LunarDao, which is passed to one shared LunarBackupManager.
 */
package inject

import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import room.lunarBackup.LunarBackupManager
import room.lunarBackup.LunarDao
import room.lunarBackup.LunarDataBase

@Module
class LunarDatabaseModule {

    @Singleton
    @Provides
    fun provideLunarRepository(lunarDAO: LunarDao) = LunarBackupManager(lunarDAO)

    @Singleton
    @Provides
    fun provideLunarDatabase(application: MoonWriterApp): LunarDataBase {
        val builder = Room.databaseBuilder(
                application, LunarDataBase::class.java, "lunar_database.db")
        // A schema version change with no migration wipes the stored data instead of failing.
        builder.fallbackToDestructiveMigration()
        return builder.build()
    }

    @Singleton
    @Provides
    fun provideLunarDao(lunarDataBase: LunarDataBase): LunarDao = lunarDataBase.getLunarDao()
}
