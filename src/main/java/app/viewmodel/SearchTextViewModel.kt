/*
 * Finds each non-overlapping occurrence of a query in a text, marks it with a gray background span
 * and publishes the marked text with the match start offsets. clearHighlights publishes an
 * unmarked copy through a separate LiveData. Both run in a main-dispatcher scope, so values are
 * set directly.
 */
package app.viewmodel

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.BackgroundColorSpan
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.jetbrains.anko.AnkoLogger

class SearchTextViewModel : ViewModel(), AnkoLogger {

    private val highlightedText = MutableLiveData<Spannable>()
    private val plainText = MutableLiveData<Spannable>()
    /**
     * Start offsets of the matches in the order found; empty when the search is skipped or the
     * query is empty.
     */
    private val matchIndices = MutableLiveData<ArrayList<Int>>()

    private val job = SupervisorJob()
    private val scope = CoroutineScope(Dispatchers.Main + job)

    fun observePlainText(): LiveData<Spannable> {
        return plainText
    }

    fun observeMatchIndices(): LiveData<ArrayList<Int>> {
        return matchIndices
    }

    fun observeHighlightedText(): LiveData<Spannable> {
        // runs a search with the defaults, which skips highlighting
        search()
        return highlightedText
    }

    /**
     * With skipSearch true, the default, the text is published unmarked with no indices, so
     * callers must pass false to mark matches.
     */
    fun search(fullText: String = "", searchQuery: String = "", skipSearch: Boolean = true): Job {
        return scope.launch {
            val indices = arrayListOf<Int>()
            val highlightedStr = SpannableString(fullText)

            //removes highlight if new search
            highlightedStr.getSpans(
                0,
                highlightedStr.length,
                BackgroundColorSpan::class.java
            ).forEach {
                highlightedStr.removeSpan(it)
            }
            //ends
            //highlights search results
            // An empty query matches nothing; it would match at the same place forever.
            if (!skipSearch && searchQuery.isNotEmpty()) {
                // indexOf gives -1 when the query is absent, so a text with no match skips the
                // loop.
                var pos = TextUtils.indexOf(highlightedStr, searchQuery)
                while (pos >= 0) {
                    indices.add(pos)
                    highlightedStr.setSpan(
                        BackgroundColorSpan(Color.GRAY),
                        pos, pos + searchQuery.length,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                    )
                    // Resumes after the end of the current match, so matches never overlap:
                    // searching "aa" in "aaaa" gives 0 and 2.
                    pos = TextUtils.indexOf(highlightedStr, searchQuery, pos + searchQuery.length)
                }
            }
            //ends
            matchIndices.value = indices
            highlightedText.value = highlightedStr
        }
    }

    /**
     * Publishes to plainText, not highlightedText, so observers of the search result are left
     * unchanged.
     */
    fun clearHighlights(fullText: String): Job {
        return scope.launch {
            val highlightedStr = SpannableString(fullText)
            //removes highlight
            highlightedStr.getSpans(
                0,
                highlightedStr.length,
                BackgroundColorSpan::class.java
            ).forEach {
                highlightedStr.removeSpan(it)
            }
            //ends
            plainText.value = highlightedStr
        }
    }
}
