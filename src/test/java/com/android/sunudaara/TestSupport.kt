package com.android.sunudaara

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.android.sunudaara.domain.usescases.ClassRoomOptionsUsesCases
import com.android.sunudaara.domain.usescases.LessonsUsesCases
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okio.Buffer
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.ConcurrentHashMap

/**
 * Each test gets a new application: the use cases, singletons holding a database of the
 * application that created them, are forgotten, and the app is pointed at the test lesson host.
 * A crash in a coroutine on the main thread fails the test, as it would end the app.
 */
fun freshApp() {
    Thread.currentThread().setUncaughtExceptionHandler { _, e -> throw e }
    for (useCases in listOf(LessonsUsesCases::class.java, ClassRoomOptionsUsesCases::class.java)) {
        // Each class must have a static field named instance; setting it takes a null receiver,
        // and a missing field throws NoSuchFieldException.
        useCases.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
    // The first reset also starts the server, which sets the lessons.endpoint property before the
    // app reads it.
    TestLessonHost.reset()
}

/** Runs the main looper, letting background work and frames happen, until the condition holds. */
fun waitUntil(condition: () -> Boolean) {
    // The deadline is wall time. Each round idles 20 ms of looper time, then sleeps 20 ms so
    // background threads can progress. The condition is checked only after idling, so even a
    // condition that already holds runs one round of the looper.
    val end = System.currentTimeMillis() + 10_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        Thread.sleep(20)
    }
}

/** The texts that a list shows, row by row. */
fun RecyclerView.rowTexts(): List<String> = (0 until childCount).map { textOf(getChildAt(it)) }

/**
 * Nested groups are read depth first, and empty texts are dropped so no double spaces appear: "a",
 * "" and "b" give "a b".
 */
private fun textOf(view: View): String = when (view) {
    is TextView -> view.text.toString()
    is ViewGroup -> (0 until view.childCount).map { textOf(view.getChildAt(it)) }.filter { it.isNotEmpty() }.joinToString(" ")
    else -> ""
}

fun RecyclerView.clickRow(text: String) {
    // The whole text of a row must match, and the first matching row is clicked; with no match it
    // fails and lists the rows.
    getChildAt(rowTexts().indexOf(text).also { check(it >= 0) { "no row $text in ${rowTexts()}" } }).performClick()
}

/** Starts the activity that the app asked for last, as the system would. */
fun startNextActivity(): Activity {
    val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
    @Suppress("UNCHECKED_CAST")
    val activityClass = Class.forName(intent.component!!.className) as Class<Activity>
    // Passing the intent gives the activity the extras the app sent.
    return Robolectric.buildActivity(activityClass, intent).setup().get()
}

/**
 * The lesson host of the tests: each name answers the lessons put under it, as title to body, or
 * the body put in answers, and every request is recorded. ServiceManager reads its address once,
 * so one server serves all.
 */
object TestLessonHost {
    /**
     * These are read by the test thread and written by the server's threads, hence the concurrent
     * and synchronized collections.
     */
    val lessons = ConcurrentHashMap<String, Map<String, String>>()
    val answers = ConcurrentHashMap<String, String>()
    val requested: MutableList<String> = java.util.Collections.synchronizedList(ArrayList())
    var failing = false

    private val server: MockWebServer by lazy {
        MockWebServer().apply {
            dispatcher = object : Dispatcher() {
                override fun dispatch(request: RecordedRequest): MockResponse {
                    val name = request.path.removePrefix("/")
                    requested.add(name)
                    // An answer wins over the lessons and over failing.
                    answers[name]?.let { return MockResponse().setBody(it) }
                    val found = lessons[name]
                    if (failing || found == null) return MockResponse().setResponseCode(404)
                    // Titles and bodies go in unescaped, so they must hold no quotes, backslashes
                    // or control characters.
                    val nodes = found.entries.joinToString(",") { (title, body) ->
                        "{\"title\":\"$title\",\"body\":\"$body\"}"
                    }
                    // Only text within ISO-8859-1 goes through intact, as the body is encoded in
                    // that charset.
                    return MockResponse().setHeader("Content-Type", "application/json; charset=iso-8859-1")
                        .setBody(Buffer().writeString("{\"nodes\":[$nodes]}", Charsets.ISO_8859_1))
                }
            }
            start()
            // Set inside the lazy block, so the property is set once, and one server serves the
            // whole run.
            System.setProperty("lessons.endpoint", url("/").toString())
        }
    }

    fun reset() {
        server.hostName // started on first use
        lessons.clear()
        answers.clear()
        requested.clear()
        failing = false
    }
}
