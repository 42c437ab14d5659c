/*
 * Exposes a file's text and its editor cursor position as LiveData, and saves the editor cursor
 * position through the repository. Each load call sets a trigger MutableLiveData. switchMap then
 * replaces the previous file's source with the repository's LiveData for the new file. The
 * returned object therefore stays the same across calls.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.io.File
import repository.CursorPositionRepository
import repository.FileTextRepository

class CursorViewModel(private val cursorPositionRepository: CursorPositionRepository) : ViewModel() {

    private val textFile = MutableLiveData<File>()
    private val textContent: LiveData<String> = Transformations.switchMap(textFile) { FileTextRepository().getText(it) }

    private val cursorFile = MutableLiveData<File>()
    /**
     * Reads the editor cursor, as opposed to the preview cursor that CursorTextViewModel reads.
     */
    private val cursorPosition: LiveData<Int> = Transformations.switchMap(cursorFile) { cursorPositionRepository.editorCursorLiveData(it) }


    fun loadText(file: File): LiveData<String> {
        textFile.value = file
        return textContent
    }

    fun loadCursorPosition(file: File): LiveData<Int> {
        cursorFile.value = file
        return cursorPosition
    }

    override fun onCleared() {
        super.onCleared()
        // Calls cancel on a newly constructed FileTextRepository when this ViewModel is destroyed.
        FileTextRepository().cancel()
    }

    fun saveCursorPosition(file: File, position: Int) {
        cursorPositionRepository.saveEditorCursor(file, position)
    }
}
