/*
 * Lists the files in a folder that pass TextFileFilter and sorts them by the "sorting" preference.
 * It then wraps each file in a FileItem carrying an item count and the minimalistic icon setting.
 * loadFiles runs synchronously and returns a new LiveData that already holds the result. That list
 * is the repository's own fileItems, which the next call clears and refills.
 */
package repository

import app.adapters.FileItem
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.backup.FileCounter
import app.backup.TextFileFilter
import java.io.File
import java.util.Arrays
import org.apache.commons.io.comparator.CompositeFileComparator
import org.apache.commons.io.comparator.DirectoryFileComparator
import org.apache.commons.io.comparator.LastModifiedFileComparator
import org.apache.commons.io.comparator.NameFileComparator
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.debug
import utils.IconSettings

class FileListRepository(
    private val sharedPreferences: SharedPreferences,
    private val minimalisticUI: IconSettings
) : AnkoLogger {

    private var files: ArrayList<File> = ArrayList()
    private var fileItems: ArrayList<FileItem> = ArrayList()

    fun loadFiles(file: File): LiveData<ArrayList<FileItem>> {
        val data = MutableLiveData<ArrayList<FileItem>>()

        // listFiles returns null when the path is not a readable folder. Spreading that null below
        // throws the NullPointerException caught at the end, which leaves both lists empty.
        val tmpFiles = File(file.path).listFiles(
            TextFileFilter()
        )
        try {
            files.clear()
            fileItems.clear()
            files = ArrayList(Arrays.asList(*tmpFiles))
            // Each option keeps folders before files. With no stored preference the order is
            // newest first, and an unrecognised value leaves the order that listFiles gave.
            when (sharedPreferences.getString("sorting", "Last modify")) {
                "From Z to A" -> CompositeFileComparator(
                    DirectoryFileComparator.DIRECTORY_COMPARATOR,
                    NameFileComparator.NAME_REVERSE
                )
                    .sort(files)
                "From A to Z" -> CompositeFileComparator(
                    DirectoryFileComparator.DIRECTORY_COMPARATOR,
                    NameFileComparator.NAME_COMPARATOR
                )
                    .sort(files)
                "Last modify" -> CompositeFileComparator(
                    DirectoryFileComparator.DIRECTORY_COMPARATOR,
                    LastModifiedFileComparator.LASTMODIFIED_REVERSE
                )
                    .sort(files)
            }
            for (child in files) {
                if (child.isDirectory) {
                    // A folder's count comes from FileCounter; plain files get 0.
                    val itemsInside: Int = FileCounter()
                        .countFiles(child)
                    fileItems.add(
                        FileItem(
                            child,
                            itemsInside,
                            minimalisticUI.isMinimalisticIcons()
                        )
                    )
                } else {
                    fileItems.add(
                        FileItem(
                            child,
                            0,
                            minimalisticUI.isMinimalisticIcons()
                        )
                    )
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        debug(files.size)
        // This uses setValue, so loadFiles must be called on the main thread.
        data.value = fileItems
        debug(data.value!!.size)

        return data
    }

}
