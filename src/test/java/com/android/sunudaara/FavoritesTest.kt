/*
 * Checks the favorites on Robolectric. A lesson served through TestLessonHost is opened, added to
 * the favorites from its details, listed on MainActivity's favorites page and removed again. The
 * page's delete-all menu asks before it empties the list. Leaving the page while it loads or
 * clears must not keep the store from ending up empty. Each test starts from freshApp(), and the
 * stored lessons are read back through LessonsUsesCases.
 */
package com.android.sunudaara

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import com.android.sunudaara.data.entities.Lesson
import com.android.sunudaara.domain.usescases.LessonsUsesCases
import com.android.sunudaara.presentation.ClassRoomSubjectListActivity
import com.android.sunudaara.presentation.MainActivity
import com.android.sunudaara.presentation.SubjectDetailsActivity
import com.android.sunudaara.presentation.SubjectListActivity
import com.android.sunudaara.presentation.model.SubjectCategory
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FavoritesTest {

    private val context = RuntimeEnvironment.getApplication()
    /**
     * Category key under which the host serves the lesson; the favorite copy is stored beside it
     * under SubjectDetailsActivity.FAVORITE_TYPE.
     */
    private val key = "j_cours_maths_3e"

    @Before
    fun setUp() = freshApp()

    /**
     * Returns the controller, not the activity, so tests can pause, resume and destroy the screen;
     * the wait ends once the favorites page's list has been inflated.
     */
    private fun favoritesPage(): ActivityController<MainActivity> {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_favorite
        waitUntil { main.get().findViewById<RecyclerView>(R.id.favorite_recyclerview) != null }
        return main
    }

    private fun MainActivity.favorites() = findViewById<RecyclerView>(R.id.favorite_recyclerview).rowTexts()

    private fun MainActivity.emptyMessageShown() = findViewById<View>(R.id.favorite_msg_empty).visibility == View.VISIBLE

    /** Waits for the lesson's body and favorite state, taps the button and waits for the new state. */
    private fun switchFavorite(details: SubjectDetailsActivity, body: String, from: Int, to: Int) {
        val button = details.findViewById<Button>(R.id.subject_details_favorite_button)
        waitUntil { details.findViewById<TextView>(R.id.subject_details_body).text.toString() == body }
        // Waiting for the starting label matters because SubjectDetailsActivity sets it only after
        // reading the favorite state; a tap before that would act on the initial isFavorite of
        // false.
        waitUntil { button.text == context.getString(from) }
        button.performClick()
        waitUntil { button.text == context.getString(to) }
    }

    @Test
    fun lessonAddedToFavoritesIsListedThereAndTakenOutFromThere() {
        // The details hold an HTML bold tag and a JSON-style escape; the body awaited below shows
        // the tag dropped by HtmlCompat and the escape read as an apostrophe.
        TestLessonHost.lessons[key] = mapOf("Les fractions" to "Une <b>fraction</b> s\\u0027écrit a/b")
        val intent = Intent(context, SubjectListActivity::class.java)
            .putExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME, SubjectCategory("Cours", key))
        val lessons = Robolectric.buildActivity(SubjectListActivity::class.java, intent).setup().get()
        val list = lessons.findViewById<RecyclerView>(R.id.class_room_subjet_list_recycleview)
        waitUntil { list.rowTexts() == listOf("Les fractions") }
        list.clickRow("Les fractions")
        val details = startNextActivity() as SubjectDetailsActivity
        assertEquals("Les fractions", details.title)
        switchFavorite(details, "Une fraction s'écrit a/b", R.string.label_add_favorite, R.string.label_remove_favorite)

        val main = favoritesPage()
        waitUntil { main.get().favorites() == listOf("Les fractions") }
        main.get().findViewById<RecyclerView>(R.id.favorite_recyclerview).clickRow("Les fractions")
        val favorite = startNextActivity() as SubjectDetailsActivity
        // Opened from the favorites page, the details read the copy stored under FAVORITE_TYPE,
        // which is the row the remove button then deletes.
        assertEquals(SubjectDetailsActivity.FAVORITE_TYPE, favorite.intent.getStringExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_DATA))
        switchFavorite(favorite, "Une fraction s'écrit a/b", R.string.label_remove_favorite, R.string.label_add_favorite)
        favorite.finish()

        // The favorites page reloads on resume, so pausing and resuming stands for coming back
        // from the details.
        main.pause().resume()
        waitUntil { main.get().emptyMessageShown() && main.get().favorites().isEmpty() }
        // The lesson cached under its category stays.
        assertNotNull(runBlocking(Dispatchers.IO) { LessonsUsesCases.getInstance(context).getLesson(key, "Les fractions") })
    }

    /**
     * Reads the stored favorites straight from LessonsUsesCases on the IO dispatcher, blocking the
     * test thread, without going through any screen.
     */
    private fun favoritesStored() = runBlocking(Dispatchers.IO) {
        LessonsUsesCases.getInstance(context).getLessons(SubjectDetailsActivity.FAVORITE_TYPE, false).map { it.title }
    }

    private fun storeFavorites() = runBlocking(Dispatchers.IO) {
        for (title in listOf("Les fractions", "Le cercle")) {
            // Each favorite is stored with uid 0 under FAVORITE_TYPE, the same way
            // SubjectDetailsActivity saves its copy.
            LessonsUsesCases.getInstance(context).saveLessonIntoFavorite(Lesson(0, SubjectDetailsActivity.FAVORITE_TYPE, title, "..."))
        }
    }

    @Test
    fun deletingAllFavoritesAsksFirstThenEmptiesThePage() {
        storeFavorites()
        val main = favoritesPage()
        waitUntil { main.get().favorites() == listOf("Les fractions", "Le cercle") }

        shadowOf(main.get()).clickMenuItem(R.id.menu_delete_favorites)
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // Opening the dialog alone must delete nothing: both rows are still listed until the
        // positive button is pressed.
        assertEquals(2, main.get().favorites().size)
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()

        waitUntil { main.get().emptyMessageShown() && main.get().favorites().isEmpty() }
        val snackbar = main.get().findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals(context.getString(R.string.label_delete_all_favorite_msg), snackbar.text.toString())
    }

    @Test
    fun leavingThePageWhileItLoadsOrClearsTheFavorites() {
        storeFavorites()
        val loading = favoritesPage()
        waitUntil { loading.get().favorites().size == 2 }
        // The page reloads on resume, and is gone before its favorites are read.
        loading.pause().resume().pause().stop().destroy()
        // The sleep on the test thread leaves time for work still running off the main thread
        // after the screen is destroyed; nothing is asserted for this first part.
        Thread.sleep(300)
        waitUntil { true }

        val main = favoritesPage()
        waitUntil { main.get().favorites().size == 2 }
        shadowOf(main.get()).clickMenuItem(R.id.menu_delete_favorites)
        waitUntil { true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // Only one queued main-thread task runs after the confirmation before the screen is
        // destroyed; the last wait still needs the stored favorites to end up empty.
        shadowOf(Looper.getMainLooper()).runOneTask()
        main.destroy()
        Thread.sleep(300)
        waitUntil { favoritesStored().isEmpty() }
    }
}
