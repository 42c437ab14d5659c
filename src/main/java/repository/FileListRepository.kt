package repository

import app.adapters.FileItem
import android.content.SharedPreferences
import androidx.lifecycle.LiveData
import androidx.lifecycle.x
import app.backup.FileCounter
import app.backup.TextFileFilter
import java.io.File
import java.util.Arrays
import org.apache.commons.io.a.b_2
import org.apache.commons.io.a.c_2
import org.apache.commons.io.a.d_2
import org.apache.commons.io.a.e_2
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
        val data = x<ArrayList<FileItem>>()

        // listFiles returns null when the path is not a readable directory; spreading that null
        // below throws the NullPointerException caught at the end.
        val tmpFiles = File(file.path).listFiles(
            TextFileFilter()
        )
        try {
            // Clearing first means a failed listing publishes an empty list rather than the
            // previous folder's items.
            files.clear()
            fileItems.clear()
            files = ArrayList(Arrays.asList(*tmpFiles))
            // An unrecognised sorting value leaves files in listFiles order; an unset preference
            // sorts by last modification.
            when (sharedPreferences.getString("sorting", "Last modify")) {
                "From Z to A" -> b_2(
                    c_2.a,
                    e_2.b
                )
                    .a(files)
                "From A to Z" -> b_2(
                    c_2.a,
                    e_2.a
                )
                    .a(files)
                "Last modify" -> b_2(
                    c_2.a,
                    d_2.b
                )
                    .a(files)
            }
            for (child in files) {
                if (child.isDirectory) {
                    // Directories show how many items they hold; plain files always get 0.
                    val itemsInside: Int = FileCounter()
                        .countFiles(child)
                    fileItems.add(
                        FileItem(
                            child,
                            itemsInside,
                            minimalisticUI.isMinimalisticIcons
                        )
                    )
                } else {
                    fileItems.add(
                        FileItem(
                            child,
                            0,
                            minimalisticUI.isMinimalisticIcons
                        )
                    )
                }
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        }
        debug(files.size)
        data.b(fileItems)
        debug(data.a()!!.size)

        return data
    }

}
