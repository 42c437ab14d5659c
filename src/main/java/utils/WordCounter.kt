/*
 * Counts words by walking word boundaries and keeping the segments WordPredicate accepts.
 */
package utils

import java.text.BreakIterator

class WordCounter {

    fun countWords(text: String): Int {
        val wordPredicate = WordPredicate
        val iterator = BreakIterator.getWordInstance()
        iterator.setText(text)
        var count = 0
        var lastPos = 0
        var pos = iterator.first()

        while (pos != BreakIterator.DONE) {
            // Each segment runs between consecutive boundaries; for "Hi, you" they are "Hi", ",",
            // " ", "you", giving 2.
            val word = text.substring(lastPos, pos)
            if (wordPredicate.isWord(word)) {
                count++
            }
            lastPos = pos
            pos = iterator.next()
        }

        return count
    }

}
