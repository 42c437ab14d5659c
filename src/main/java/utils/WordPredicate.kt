/*
 * Single characters count only when they are a letter or digit; longer segments count when not
 * blank after trimming.
 */
package utils

internal object WordPredicate {

    fun isWord(word: String): Boolean {
        return when (word.length) {
            1 -> Character.isLetterOrDigit(word[0])
            else -> word.trim() != ""
        }
    }
}
