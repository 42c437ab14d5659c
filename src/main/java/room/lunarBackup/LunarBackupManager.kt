package room.lunarBackup

import java.io.File
import kotlinx.coroutines.Job

class LunarBackupManager(
    private val dao: LunarDao
) {
    fun saveBackup(file: File, editTextString: String): Job {
        return SaveBackup(file, editTextString, dao).createFileBackup()
    }

    fun deleteBackups(file: File): Job {
        return DeleteBackups(file, dao).delete()
    }

    /**
     * Unlike the other methods, this queries on the caller's thread, so it must not be the main
     * thread.
     */
    fun listBackups(file: File): List<LunarEntity> {
        return CheckCountBackups(file,dao).listBackups()
    }

    fun checkBackupCounts(file: File): Job {
        return CheckCountBackups(file,dao).checkBackupCounts()
    }
}
