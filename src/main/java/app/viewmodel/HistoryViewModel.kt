/*
 * Reads a history text file from external storage and publishes its contents through LiveData,
 * creating the folder and an empty file first when they are missing. Each call to observeHistory
 * starts a fresh read in a main-dispatcher scope. Once the text is longer than 40000 characters,
 * the file is deleted after publishing and the clearing is recorded with HistoryLog.
 */
package app.viewmodel

import android.os.Environment
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.backup.HistoryLog
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger
import org.jetbrains.anko.info

class HistoryViewModel : ViewModel(), AnkoLogger {
    private val historyText = MutableLiveData<String>()

    /**
     * Lives inside historyDir, which loadData creates before it touches this file.
     */
    private val historyFile = File(Environment.getExternalStorageDirectory().absolutePath + "/MoonWriter/" + ".history.hs")
    private val historyDir: File = File(Environment.getExternalStorageDirectory().absolutePath + "/MoonWriter/")

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private fun loadData() {
        scope.launch {
            //History Log
            if (!historyDir.exists()) historyDir.mkdirs()

            if (!historyFile.exists()) {
                val createNewFile = historyFile.createNewFile()
                info { "history createNewFile $createNewFile" }
            }
            val str = historyFile.bufferedReader().use { it.readText() }
            historyText.value = str

            // Observers still receive the full text read above; only the next load starts from an
            // empty file, e.g. 40001 characters are shown once, then the file is created anew and
            // empty.
            if (str.length > 40000){
                val delete = historyFile.delete()
                Log.d("WriteHistoryFile", "delete: $delete")
                HistoryLog("History automatically cleared. File .history.hs delete [$delete] ", "Status: Successful!").save()
            }
        }
    }

    fun observeHistory(): LiveData<String> {
        loadData()
        return historyText
    }
}
