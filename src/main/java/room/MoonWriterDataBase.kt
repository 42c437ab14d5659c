package room

import androidx.room.Database
import room.editor.EditorPositionDao
import room.editor.EditorPositionEntity
import room.preview.PreviewPositionDao
import room.preview.PreviewPositionEntity

/**
 * The caret and scroll positions kept per file; MoonWriterDataBase_Impl is Room's implementation.
 */
@Database(entities = [PreviewPositionEntity::class, EditorPositionEntity::class], version = 2)
abstract class MoonWriterDataBase : OpenedRoomDatabase() {

    abstract fun editorDao(): EditorPositionDao

    abstract fun previewDao(): PreviewPositionDao
}
