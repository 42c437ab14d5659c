/*
 * Stores and observes the last cursor position of a file for two views, editor and preview,
 * through two DAOs keyed by the file's name. Reads hand back the DAOs' LiveData directly. Writes
 * and deletes run as coroutines on the IO dispatcher under one shared Job, so after cancel() later
 * launches no longer run.
 */
package repository

import androidx.lifecycle.LiveData
import java.io.File
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger
import room.editor.EditorPositionDao
import room.editor.EditorPositionEntity
import room.preview.PreviewPositionDao
import room.preview.PreviewPositionEntity

class CursorPositionRepository(previewDAO: PreviewPositionDao, editorDAO: EditorPositionDao) :
    AnkoLogger {

    private val previewDao = previewDAO
    private val editorDao = editorDAO
    private val job: CompletableJob = Job()
    private val scope = CoroutineScope(Dispatchers.IO+ job)

    /**
     * Only the name is passed, so files with the same name in different folders share one stored
     * position.
     */
    fun previewCursorLiveData(file: File): LiveData<Int> = previewDao.observePreviewPosition(file.name)

    fun editorCursorLiveData(file: File): LiveData<Int> = editorDao.observeCursorPosition(file.name)

    /**
     * The entity is built with 0L as its first argument plus the name and cursor; what insert does
     * with an existing row for that name is up to the DAO.
     */
    fun saveEditorCursor(file: File, cursorPosition: Int) = scope.launch {
        editorDao.insert(
            EditorPositionEntity(
                0L,
                fileName = file.name,
                cursor = cursorPosition
            )
        )
    }

    fun savePreviewCursor(file: File, cursorPosition: Int) = scope.launch {
        previewDao.insert(
            PreviewPositionEntity(
                0L,
                fileName = file.name,
                cursor = cursorPosition
            )
        )
    }

    /**
     * Removes the preview row and then the editor row for the name, one after the other in the
     * same coroutine.
     */
    fun deleteCursorPosition(file: File) = scope.launch {
        previewDao.deleteByFileName(file.name)
        editorDao.deleteByFileName(file.name)
    }

    /** Cancels the jobs launched by this repository */
    fun cancel() {
        job.cancel()
    }

}
