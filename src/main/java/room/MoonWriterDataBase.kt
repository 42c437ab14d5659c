package room

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import room.editor.EditorPositionDao
import room.editor.EditorPositionEntity
import room.preview.PreviewPositionDao
import room.preview.PreviewPositionEntity

/**
 * The caret and scroll positions kept per file; MoonWriterDataBase_Impl is Room's implementation.
 */
@Database(entities = [PreviewPositionEntity::class, EditorPositionEntity::class], version = 2)
abstract class MoonWriterDataBase : RoomDatabase() {

    abstract fun editorDao(): EditorPositionDao

    abstract fun previewDao(): PreviewPositionDao

    /** RoomDatabase's protected state, for the open-helper delegate. */
    fun callbacks(): List<Callback>? = mCallbacks

    fun setDatabase(db: SupportSQLiteDatabase) {
        mDatabase = db
    }

    fun initInvalidationTracker(db: SupportSQLiteDatabase) = internalInitInvalidationTracker(db)
}
