/*
 * Holds the folder being browsed and the list of its files. Setting the path re-runs loadFiles
 * through switchMap, so observers of getFileList receive each new list. The first read of the path
 * defaults it to the MoonWriter folder on external storage.
 */
package app.viewmodel

import app.adapters.FileItem
import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import java.io.File
import repository.CursorPositionRepository
import repository.FileListRepository

class FileListViewModel(private val fileListAdapterModelRepo: FileListRepository,
                        private val cursorPositionRepository: CursorPositionRepository) : ViewModel() {

    private val currentPath = MutableLiveData<File>()
    /**
     * Loads only while observed, and switchMap drops the previous folder's source when the path
     * changes.
     */
    private val fileList: LiveData<ArrayList<FileItem>> = Transformations.switchMap(currentPath) { fileListAdapterModelRepo.loadFiles(it) }

    fun setCurrentPath(file: File) {
        currentPath.value = file
    }

    fun getCurrentPath(): LiveData<File> {
        // Applies the default only if no path has been set yet. A path set earlier with
        // setCurrentPath is kept.
        if (currentPath.value == null) setCurrentPath(File("${Environment.getExternalStorageDirectory().absolutePath}/MoonWriter"))
        return currentPath
    }

    fun getFileList(): LiveData<ArrayList<FileItem>> {
        return fileList
    }

    /**
     * Deletes the stored cursor position for the given file through the repository.
     */
    fun saveCursorPosition(file: File) {
        cursorPositionRepository.deleteCursorPosition(file)
    }

    override fun onCleared() {
        super.onCleared()
    }
}
