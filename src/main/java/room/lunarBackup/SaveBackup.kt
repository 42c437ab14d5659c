/*
 * Stores a note's current text as a new version row on a background coroutine. The row's fileName
 * is the file's base name plus a random bracketed tag, so the DAO's name-prefix lookup finds it.
 */
package room.lunarBackup

import java.io.File
import java.util.Random
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

class SaveBackup(
    private val file: File,
    private val editTextString: String,
    private val dao: LunarDao
) {
    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Default + job)

    private fun generateName(): String {
        val ff = 'A'..'Z'
        // nextDouble is in [0,1), so 0.5 gives 1,000,000,000,000 + 4,500,000,000,000 =
        // 5,500,000,000,000, which the return wraps in two random capital letters.
        val nn = ((1_000_000_000_000 + (9_000_000_000_000 * Random().nextDouble())).toLong())
        return "${ff.random()}$nn${ff.random()}"
    }

    private fun currentTime(): Long = System.currentTimeMillis()

    fun createFileBackup() = scope.launch {


        val ent =
            LunarEntity(fileName = file.nameWithoutExtension + "[${generateName()}].txt", text = editTextString, createTime = currentTime())
        dao.insert(ent)


    }
}
