/*
 * Keeps only the ten newest stored versions of one note. It fetches the rows by the file's base
 * name in the DAO's newest-first order, then deletes each row after the tenth, one at a time, on a
 * background coroutine.
 */
package room.lunarBackup

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class CheckCountBackups(
    private val file: File,
    private val dao: LunarDao
) {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    /**
     * Runs the query on the calling thread; checkBackupCounts calls it inside its coroutine.
     */
    fun listBackups(): List<LunarEntity> {
        return dao.findByFileName(file.nameWithoutExtension)
    }

    fun checkBackupCounts() = scope.launch {
        val list = listBackups()
        // Rows arrive newest first. With 12 rows, indices 10 and 11 are deleted, keeping ten.
        if (list.size > 10) {
            for (ii in 10 until list.size) {
                dao.deleteByFileName(list[ii].fileName)
            }
        }
    }
}
