/*
 * Abstract Room database that gives callers the editor position DAO.
 */
package room.editor

import androidx.room.RoomDatabase

abstract class EditorPositionDataBase : RoomDatabase() {

    abstract fun getEditorPositionDao(): EditorPositionDao

}
