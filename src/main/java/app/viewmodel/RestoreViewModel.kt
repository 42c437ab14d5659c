/*
 * Loads the backups that LunarBackupManager lists for a given file and exposes them as LiveData.
 * The lookup runs on the IO dispatcher and the result is set back on the main dispatcher, inside a
 * scope whose job onCleared cancels.
 */
package app.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import room.lunarBackup.LunarBackupManager
import room.lunarBackup.LunarEntity

class RestoreViewModel(private val lunarBackup: LunarBackupManager) : ViewModel() {

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    private val restoreList = MutableLiveData<List<LunarEntity>>()

    private fun loadRestoreList(file: File): Job {
        return scope.launch {
            // Room refuses queries on the main thread.
            val backups = withContext(Dispatchers.IO) { lunarBackup.listBackups(file) }
            restoreList.value = backups
        }
    }

    fun observeRestoreList(file: File): LiveData<List<LunarEntity>> {
        // Each call starts a new lookup into the same LiveData, so whichever lookup finishes last
        // sets the value.
        loadRestoreList(file)
        return restoreList
    }

    override fun onCleared() {
        super.onCleared()
        if (job.isActive)
            job.cancel()
    }
}
