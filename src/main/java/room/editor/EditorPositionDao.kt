/*
 * Lets callers observe, store and delete the editor caret position kept for each file.
 */
package room.editor

import androidx.lifecycle.LiveData

/** EditorPositionDaoImpl is Room's implementation. */
interface EditorPositionDao {

    fun observeCursorPosition(fileName: String): LiveData<Int>

    fun insert(entityPosition: EditorPositionEntity)

    fun deleteByFileName(filePath: String)
}
