/*
 * Checks the home page's class shortcuts. On first start every class is stored as an unchecked
 * option and the home grid is empty. Classes ticked in ClassRoomOptionsActivity become grid
 * shortcuts once the home page resumes, and a shortcut opens its class. The stored options are
 * read directly and compared with what each screen shows.
 */
package com.android.sunudaara

import android.widget.Button
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.sunudaara.domain.usescases.ClassRoomOptionsUsesCases
import com.android.sunudaara.presentation.ClassRoomLessonActivity
import com.android.sunudaara.presentation.ClassRoomOptionsActivity
import com.android.sunudaara.presentation.MainActivity
import com.android.sunudaara.presentation.model.ClassRoomLessons
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class HomeShortcutsTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshApp()

    /**
     * Each option's classRoomId is a string resource id, so these names are the class names shown
     * on screen.
     */
    private fun favoriteNames() = runBlocking(Dispatchers.IO) {
        ClassRoomOptionsUsesCases.getInstance(context).getClassRoomOptions()
            .filter { it.favorite }.map { context.getString(it.classRoomId) }
    }

    private fun shortcuts(main: ActivityController<MainActivity>) =
        main.get().findViewById<RecyclerView>(R.id.class_room_school_level_recyclerview)

    /** Opens the options from the home page, taps the named classes, checks and comes back. */
    private fun tapOptions(main: ActivityController<MainActivity>, names: List<String>, favorites: List<String>) {
        main.get().findViewById<Button>(R.id.home_add_class_room_shortcut_button).performClick()
        val options = startNextActivity() as ClassRoomOptionsActivity
        assertEquals(context.getString(R.string.label_add_class_room_shortcut), options.title)
        val list = options.findViewById<RecyclerView>(R.id.class_room_options_recyclerview)
        waitUntil { list.childCount > 0 }
        names.forEach { list.clickRow(it) }
        // The favorites follow the list's order, not the order of the taps: tapping Terminale S1
        // then 3e yields 3e, Terminale S1.
        waitUntil { favoriteNames() == favorites }
        for (row in 0 until list.childCount) {
            val checked = list.rowTexts()[row] in favorites
            val mark = list.getChildAt(row).findViewById<ImageView>(R.id.item_class_room_checked)
            assertEquals(if (checked) R.drawable.ic_baseline_check_24 else R.drawable.ic_baseline_uncheck_24,
                shadowOf(mark.drawable).createdFromResId)
        }
        options.findViewById<Button>(R.id.class_room_options_ok_button).performClick()
        assertTrue(options.isFinishing)
        // The home page reloads its shortcuts on resume, so pausing and resuming stands for coming
        // back from the options screen.
        main.pause().resume()
        waitUntil { shortcuts(main).rowTexts() == favorites }
    }

    @Test
    fun firstStartListsEveryClassUncheckedAndTickedClassesBecomeShortcuts() {
        // Paused and resumed at once, before anything idles: the first options are stored once.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().pause().resume()
        waitUntil { shortcuts(main) != null }
        assertEquals(0, shortcuts(main).adapter!!.itemCount)
        assertEquals(2, (shortcuts(main).layoutManager as GridLayoutManager).spanCount)

        main.get().findViewById<Button>(R.id.home_add_class_room_shortcut_button).performClick()
        val options = startNextActivity()
        val list = options.findViewById<RecyclerView>(R.id.class_room_options_recyclerview)
        waitUntil { list.childCount > 0 }
        val everyClass = ClassRoomLessons.values().map { context.getString(it.classRoomId) }.distinct()
        // Overlapping loads store the first options under firstOptionsLock, so each class is
        // listed exactly once, in ClassRoomLessons order with duplicates removed.
        assertEquals(everyClass, list.rowTexts())
        options.finish()

        tapOptions(main, listOf("Terminale S1", "3e"), listOf("3e", "Terminale S1"))
        shortcuts(main).clickRow("3e")
        val lesson = startNextActivity()
        assertTrue(lesson is ClassRoomLessonActivity)
        assertEquals("3e", lesson.title)

        // Tapping 3e again unticks it, leaving Terminale S1 as the only shortcut.
        tapOptions(main, listOf("3e"), listOf("Terminale S1"))
    }
}
