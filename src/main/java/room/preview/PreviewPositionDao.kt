/*
 * Lets callers observe, store and delete the preview scroll position kept for each file.
 */
package room.preview

import androidx.lifecycle.LiveData

/** PreviewPositionDaoImpl is Room's implementation. */
interface PreviewPositionDao {

    fun observePreviewPosition(fileName: String): LiveData<Int>

    fun insert(previewPositionEntity: PreviewPositionEntity)

    fun deleteByFileName(filePath: String)
}
