package com.android.sunudaara

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import com.android.sunudaara.presentation.LauncherActivity
import com.android.sunudaara.presentation.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * The app's start on Robolectric, its host here (not part of the test run): starts the lesson
 * host of stubs/ and points the app at it, launches LauncherActivity as a launcher does, starts
 * MainActivity from the intent that the splash sends, then opens a lesson list from each page.
 * Each screen is saved as a PNG under target/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
class AppStart {

    private fun save(activity: Activity, name: String) {
        waitUntil { true }
        val view = activity.window.decorView
        // With the qualifiers above (xhdpi is 2 pixels per dp), the screen is 720 by 1280 pixels.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // Relative to the working directory. The target directory must already exist, or opening
        // the stream throws.
        val file = File("target/$name.png").absoluteFile
        // PNG is lossless, so the quality value 100 has no effect.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Saved ${activity.title} as $file")
    }

    /** Opens the page of the main screen, then taps the named rows of each screen in turn. */
    private fun walk(main: MainActivity, item: Int, position: Int, rows: List<String>): Activity {
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        // ViewPager2's FragmentStateAdapter tags each page fragment "f" plus its item id, which is
        // its position by default.
        waitUntil { main.supportFragmentManager.findFragmentByTag("f$position")?.view != null }
        var screen: android.view.View = main.supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
        var activity: Activity = main
        for (row in rows) {
            // On the first pass the screen is the page fragment's view, later the started
            // activity's decor view. The list is that view itself if it is a RecyclerView,
            // otherwise the first of these ids found.
            val list = (screen as? RecyclerView ?: listOf(R.id.class_room_middle_school_recyclerview, R.id.level_subject_list_recyclerview,
                R.id.class_room_subjet_recycleview).firstNotNullOf { screen.findViewById<RecyclerView>(it) })
            waitUntil { list.rowTexts().contains(row) }
            list.clickRow(row)
            // Skips activities that finish at once, such as the subject screen that hands on
            // straight to an exam's lessons.
            do { activity = startNextActivity() } while (activity.isFinishing)
            screen = activity.window.decorView
        }
        // The walk ends on a lesson list and waits for at least one row before the screen is
        // saved.
        waitUntil { (screen.findViewById<RecyclerView>(R.id.class_room_subjet_list_recycleview)?.childCount ?: 0) > 0 }
        return activity
    }

    @Test
    fun start() {
        val host = ProcessBuilder("java", "stubs/LessonHost.java", "stubs/lessons", "0").redirectErrorStream(true).start()
        try {
            // Blocks until the host prints its first line and takes the text after " on " as the
            // endpoint. Errors are merged into the same stream, so an early error line would be
            // read here instead.
            System.setProperty("lessons.endpoint", host.inputStream.bufferedReader().readLine().substringAfter(" on "))
            val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
            // Runs the main looper through the splash delay, so the splash's delayed start of the
            // next activity happens.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherActivity.SPALSH_TIME_OUT))
            val intent = shadowOf(launcher).nextStartedActivity
            val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
            save(main, "main-screen")

            save(walk(main, R.id.menu_college, 1, listOf("3e", "Mathématiques", "Cours")), "lessons-college")
            save(walk(main, R.id.menu_lycee, 2, listOf("Terminale", "Terminale S2", "Philosophie", "BAC")), "lessons-lycee")
            save(walk(main, R.id.menu_examens, 3, listOf("BFEM", "SVT")), "lessons-examens")
        } finally {
            // In finally, so the host process does not outlive a failed run.
            host.destroy()
        }
    }
}
