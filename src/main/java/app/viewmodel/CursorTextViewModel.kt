/*
 * Exposes a file's text and its preview cursor position as LiveData, and saves the preview cursor
 * position through the repository. Each load call sets a trigger MutableLiveData. switchMap then
 * moves to the repository's LiveData for that file, so observers of the returned object follow
 * whichever file was loaded last.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.io.File
import repository.CursorPositionRepository
import repository.FileTextRepository

class CursorTextViewModel(private val cursorPositionRepository: CursorPositionRepository) : ViewModel() {

    private val textFile = MutableLiveData<File>()
    /**
     * A new FileTextRepository is constructed for each file that the switchMap switches to.
     */
    private val textContent: LiveData<String> = Transformations.switchMap(textFile) { FileTextRepository().getText(it) }

    private val cursorFile = MutableLiveData<File>()
    private val cursorPosition: LiveData<Int> = Transformations.switchMap(cursorFile) { cursorPositionRepository.previewCursorLiveData(it) }

    fun loadText(file: File): LiveData<String> {
        // setValue must run on the main thread, and every call returns the same LiveData instance.
        textFile.value = file
        return textContent
    }

    fun loadCursorPosition(file: File): LiveData<Int> {
        cursorFile.value = file
        return cursorPosition
    }

    override fun onCleared() {
        super.onCleared()
    }

    /**
     * Writes to the preview cursor store, which is separate from the editor cursor store used by
     * CursorViewModel.
     */
    fun saveCursorPosition(file: File, position: Int) {
        cursorPositionRepository.savePreviewCursor(file, position)
    }
}
