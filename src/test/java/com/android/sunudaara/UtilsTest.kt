/*
 * Exercises the app.util helpers under Robolectric, each with a small input and the exact result
 * it must give. The tests cover number and character helpers, string builders and concatenation,
 * and map entries replaced by new lists. They also check the thin calls that reach Canvas,
 * coroutine channels, Log and RecyclerView.
 */
package com.android.sunudaara

import android.graphics.Bitmap
import android.graphics.Canvas
import android.util.Log
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.util.appendBoth
import app.util.appendExceptionLabel
import app.util.cancelChannelConsumed
import app.util.concat
import app.util.concatBuilder
import app.util.concatInt
import app.util.concatString
import app.util.concatWithInt
import app.util.debug
import app.util.mapCharAt
import app.util.newBuilder
import app.util.putNewList
import app.util.putNewListLinked
import app.util.restoreCanvas
import app.util.scaleAndOffset
import kotlinx.coroutines.channels.Channel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class UtilsTest {

    @Test
    fun numbersCharactersAndBuilders() {
        // This single case is all that pins the arithmetic of scaleAndOffset, so any change to its
        // formula must still turn 5 with 2, 3 and 1 into 10.
        assertEquals(10f, 5f.scaleAndOffset(2f, 3f, 1f))
        // The helper returns only the mapped character at the index, not the whole string.
        assertEquals('B', "aBc".mapCharAt(1) { it.uppercaseChar() })

        val builder = StringBuilder("a")
        assertEquals("abc", builder.appendBoth("b", "c"))
        // appendBoth both returns the text and changes the builder it was called on.
        assertEquals("abc", builder.toString())
        assertEquals("x", "x".newBuilder().toString())
        // The number goes between the receiver and the last argument.
        assertEquals("p3q", "p".concatWithInt(3, "q").toString())
        assertEquals("pq", "p".concatBuilder("q").toString())
    }

    @Test
    fun newListsReplaceTheOnesStoredUnderTheirKey() {
        val linked = LinkedHashMap<String, ArrayList<Int>>()
        linked["k"] = arrayListOf(1)
        // The list holding 1 under "k" is replaced rather than cleared: the returned list is the
        // instance now stored, and it is empty.
        val list = linked.putNewListLinked<String, Int>("k")
        assertTrue(list.isEmpty())
        assertTrue(linked["k"] === list)

        val map = HashMap<String, ArrayList<Int>>(mapOf("k" to arrayListOf(1)))
        val other = map.putNewList<String, Int>("k")
        assertTrue(map["k"] === other && other.isEmpty())
    }

    @Test
    fun concatenationsAppendTheirArgumentsAsText() {
        val fragment = Fragment()
        assertEquals("a7", "a".concatInt(7))
        assertEquals("<7>", concatString("<", 7, ">"))
        assertEquals("<x>", concatString("<", "x", ">"))
        assertEquals("a9", "a".concat(9L))
        // The fragment is appended through its text form, so the expected string is built from the
        // same instance.
        assertEquals("a${fragment}t", "a".concat(fragment, "t"))
        // The cast selects the Any? overload, which appends null as the text "null".
        assertEquals("anull", "a".concat(null as Any?))
        assertEquals("ab", "a".concat("b"))
    }

    @Test
    fun canvasChannelLogAndRecyclerViewHelpersReachTheirLibraries() {
        val canvas = Canvas(Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888))
        canvas.save()
        canvas.save()
        canvas.restoreCanvas(2)
        // A new canvas has a save count of 1, and the two saves raise it to 3. Restoring to 2
        // undoes only the second save.
        assertEquals(2, canvas.saveCount)

        val channel = Channel<Int>(1)
        channel.trySend(1)
        // An unread element is still buffered, and cancelling with a null cause still closes the
        // channel for receiving.
        channel.cancelChannelConsumed(null)
        assertTrue(channel.isClosedForReceive)

        val fragment = Fragment()
        debug("shown: ", fragment, "UtilsTest")
        val log = ShadowLog.getLogsForTag("UtilsTest").single()
        assertEquals(Log.VERBOSE, log.type)
        // The message joins the first two arguments, and the last argument is the tag, logged at
        // VERBOSE.
        assertEquals("shown: $fragment", log.msg)

        val view = RecyclerView(RuntimeEnvironment.getApplication())
        val builder = StringBuilder("label:")
        val text = builder.appendExceptionLabel(view)
        assertTrue(text, text.startsWith("label: ") && text.contains(", adapter:null, layout:null, context:"))
        assertEquals(text, builder.toString())
        // The label adds a space after the builder's existing text. It is returned as a String
        // that equals the builder's content but is a separate object.
        assertNotSame(text, builder)
    }
}
