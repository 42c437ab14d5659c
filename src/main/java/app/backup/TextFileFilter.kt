/*
 * Lets through visible .txt and .md files, case-insensitively, plus visible directories; for
 * example Notes.MD passes while .draft.txt and hidden folders don't.
 */
package app.backup

import org.jetbrains.anko.AnkoLogger
import java.io.File
import java.io.FileFilter

class TextFileFilter : FileFilter , AnkoLogger {
    override fun accept(pathname: File): Boolean {
        if (!pathname.isHidden && !pathname.name.toLowerCase().startsWith(".")){
            return (pathname.name.toLowerCase().endsWith(".txt") || pathname.name.toLowerCase().endsWith(".md") || pathname.isDirectory)
        }
        return false
    }
}
