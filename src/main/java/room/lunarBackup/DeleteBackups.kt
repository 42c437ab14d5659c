/*
 * Removes every stored version of one note on a background coroutine, looking rows up by the
 * file's base name and deleting each by its full fileName.
 */
package room.lunarBackup

import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class DeleteBackups(
    private val file: File,
    private val dao: LunarDao
) {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    fun delete() = scope.launch {
        dao.findByFileName(file.nameWithoutExtension).forEach {
            dao.deleteByFileName(it.fileName)
        }
    }
}
