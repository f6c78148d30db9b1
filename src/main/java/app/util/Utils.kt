// cancelConsumed is @PublishedApi internal in kotlinx-coroutines: public in its bytecode, hidden from Kotlin.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.util

import android.graphics.Canvas
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.channels.cancelConsumed

/**
 * Maps a value from a range that begins at start into another range, e.g. 5f.scaleAndOffset(2f,
 * 10f, 1f) gives (5 - 2) * 10 + 1 = 31.
 */
fun Float.scaleAndOffset(start: Float, scale: Float, offset: Float): Float = (this - start) * scale + offset

/**
 * An index outside 0 until length makes the lookup throw before transform runs.
 */
fun <R> CharSequence.mapCharAt(index: Int, transform: (Char) -> R): R = transform(this[index])

/**
 * Both strings stay appended to the receiver, and what is returned is a String snapshot, not the
 * builder.
 */
fun StringBuilder.appendBoth(str: String, str2: String) = append(str).append(str2).toString()

fun String.newBuilder() = StringBuilder(this)

/**
 * Returns a new builder, e.g. "a".concatWithInt(3, "b") holds "a3b".
 */
fun String.concatWithInt(i: Int, str: String) = StringBuilder(this).append(i).append(str)

fun String.concatBuilder(str: String) = StringBuilder(this).append(str)

/**
 * Any list already stored under key is replaced. A replaced key keeps its original place in the
 * iteration order. The caller fills the returned list in place.
 */
fun <K, E> LinkedHashMap<K, in ArrayList<E>>.putNewListLinked(key: K): ArrayList<E> {
    val list = ArrayList<E>()
    this[key] = list
    return list

}

fun <K, E> MutableMap<K, in ArrayList<E>>.putNewList(key: K): ArrayList<E> {
    val list = ArrayList<E>()
    this[key] = list
    return list

}

/**
 * The count is expected to come from an earlier save() on this same canvas.
 */
fun Canvas.restoreCanvas(count: Int) {
    restoreToCount(count)
}

/**
 * Gives other code an ordinary function for cancelConsumed, so only this file needs the
 * suppression.
 */
fun ReceiveChannel<*>.cancelChannelConsumed(cause: Throwable?) {
    cancelConsumed(cause)
}

/**
 * The fragment is appended through its toString().
 */
fun debug(msg: String, fragment: Fragment, tag: String) {
    Log.v(tag, msg + fragment)
}

/**
 * Exceptions from the reflective lookup or call propagate to the caller.
 */
fun StringBuilder.appendExceptionLabel(view: RecyclerView): String {
    // exceptionLabel() is package-private in RecyclerView, so it is reached through reflection.
    append(RecyclerView::class.java.getDeclaredMethod("exceptionLabel").apply { isAccessible = true }.invoke(view))
    return toString()
}

fun String.concatInt(colorCode: Int): String = this + colorCode

fun concatString(color: String, textIn: Int, colorNormal: String) = color + textIn + colorNormal

fun String.concat(longH: Long): String = this + longH

fun String.concat(fragment: Fragment, tag: String): String = this + fragment + tag

/**
 * A null argument is appended as "null", e.g. "x".concat(null) gives "xnull".
 */
fun String.concat(htmlText: Any?): String = this + htmlText

fun String.concat(textIn: String): String = this + textIn

fun concatString(color: String, textIn: String, colorNormal: String): String = color + textIn + colorNormal
