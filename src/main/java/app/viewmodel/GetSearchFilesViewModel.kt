/*
 * Walks the MoonWriter folder on external storage recursively for .txt and .md files on a
 * background coroutine, then posts the result to LiveData. Each loadFiles call starts a new scan
 * and returns the same LiveData, so observers receive every completed scan. The scope's job is
 * cancelled in onCleared.
 */
package app.viewmodel

import android.os.Environment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

class GetSearchFilesViewModel : ViewModel() {

    private val fileList = MutableLiveData<List<File>>()

    private val moonWriterDir =
            File("${Environment.getExternalStorageDirectory().absolutePath}/MoonWriter")

    /**
     * Parent of every coroutine launched in scope, so cancelling it cancels them all.
     */
    private val job = Job()

    /**
     * The Default dispatcher keeps the disk walk off the main thread.
     */
    private val scope = CoroutineScope(Dispatchers.Default + job)

    fun loadFiles(): LiveData<List<File>> {
        loadData()
        return fileList
    }

    override fun onCleared() {
        super.onCleared()
        job.cancel()
    }

    private fun loadData() = scope.launch {
        val result = collectTextFiles(moonWriterDir)
        // Uses postValue because this code runs off the main thread, where setValue is not
        // allowed.
        fileList.postValue(result)
    }

    // Recursively collects .txt and .md files below the given directory
    private fun collectTextFiles(parent: File): ArrayList<File> {
        val result = arrayListOf<File>()
        // listFiles returns null when parent is not a readable directory; that case and an empty
        // folder both yield an empty list.
        val files = parent.listFiles()
        if (files != null && files.isNotEmpty())
            for (file in files) {
                when {
                    file.isDirectory -> result.addAll(collectTextFiles(file))
                    // The suffix check is case-sensitive, so a file named notes.TXT is skipped.
                    file.name.endsWith(".txt") -> result.add(file)
                    file.name.endsWith(".md") -> result.add(file)
                }
            }
        return result
    }
}
