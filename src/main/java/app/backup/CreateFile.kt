package app.backup

import java.io.File

/** Makes a new empty note at path; an existing file is left as it is. */
class CreateFile(private val path: String) {
    fun createFile(): Boolean = File(path).createNewFile()
}
