/*
 * Gives the Dagger graph one Room database, stored as mw_data_base.db, and the two position DAOs
 * taken from that same instance.
 */
package inject

import androidx.room.Room
import dagger.Module
import dagger.Provides
import javax.inject.Singleton
import room.MoonWriterDataBase
import room.editor.EditorPositionDao
import room.preview.PreviewPositionDao

@Module
class DatabaseModule {

    @Singleton
    @Provides
    fun provideDatabase(application: MoonWriterApp): MoonWriterDataBase {
        val builder = Room.databaseBuilder(
                application, MoonWriterDataBase::class.java, "mw_data_base.db")
        // When the schema version changes without a migration, Room drops and recreates the
        // tables, losing saved data.
        builder.fallbackToDestructiveMigration()
        return builder.build()
    }

    @Singleton
    @Provides
    fun provideMoonWriterOtherDao(moonWriterDataBase: MoonWriterDataBase): PreviewPositionDao = moonWriterDataBase.previewDao()

    @Singleton
    @Provides
    fun provideMoonWriterDao(moonWriterDataBase: MoonWriterDataBase): EditorPositionDao = moonWriterDataBase.editorDao()
}
