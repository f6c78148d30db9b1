/*
 * Follows the ways from the main screen to a lesson list. College classes, lycée levels with their
 * sub-levels, and exams lead through subjects and categories to SubjectListActivity. That screen
 * must show what TestLessonHost serves for the category key, and the host must have been asked for
 * that key. Other tests check that a class grid lists its subjects once after its fragment or
 * screen is made again, and that a refresh replaces the lessons but keeps them when the host
 * fails. The last test covers how ServiceManager and LessonsRemoteRepository treat a failed or
 * empty answer.
 */
package com.android.sunudaara

import android.app.Activity
import android.content.Intent
import android.os.Parcelable
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.sunudaara.data.api.ResponseResult
import com.android.sunudaara.data.api.ServiceManager
import com.android.sunudaara.data.entities.Lesson
import com.android.sunudaara.data.repository.LessonsRemoteRepository
import com.android.sunudaara.presentation.ClassRoomLessonActivity
import com.android.sunudaara.presentation.ClassRoomSubjectListActivity
import com.android.sunudaara.presentation.LevelSubjectListActivity
import com.android.sunudaara.presentation.MainActivity
import com.android.sunudaara.presentation.SubjectListActivity
import com.android.sunudaara.presentation.model.ClassRoomLevel
import com.android.sunudaara.presentation.model.SubjectCategory
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h1600dp")
class LessonWaysTest {

    private val context = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() = freshApp()

    /** The list of the main screen's page, opened from the bottom navigation. */
    private fun page(item: Int, position: Int): RecyclerView {
        // The position is the item's place in the bottom navigation, home being 0; ViewPager2's
        // FragmentStateAdapter tags each page's fragment "f" plus its item id, which is how the
        // page is found here.
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
        waitUntil { main.supportFragmentManager.findFragmentByTag("f$position")?.view != null }
        val list = main.supportFragmentManager.findFragmentByTag("f$position")!!.requireView()
            .findViewById<RecyclerView>(R.id.class_room_school_level_recyclerview)
        waitUntil { list.childCount > 0 }
        return list
    }

    /**
     * Waits for at least one row before returning, so callers can read or tap the rows at once.
     */
    private fun Activity.list(id: Int): RecyclerView =
        findViewById<RecyclerView>(id).also { list -> waitUntil { list.childCount > 0 } }

    private fun subjects(activity: Activity) = activity.list(R.id.class_room_middle_school_recyclerview)

    private fun SubjectListActivity.lessons() = findViewById<RecyclerView>(R.id.class_room_subjet_list_recycleview).rowTexts()

    private fun SubjectListActivity.emptyMessageShown() =
        findViewById<View>(R.id.class_room_subjet_list_empty_msg).visibility == View.VISIBLE

    /** Expects the lesson list of the key, showing what the host holds for it. */
    private fun expectLessonList(activity: Activity, title: String, key: String) {
        assertTrue(activity is SubjectListActivity)
        assertEquals(title, activity.title)
        // hostHas serves exactly one lesson titled after the key, so this title shows the list
        // came from that key.
        waitUntil { (activity as SubjectListActivity).lessons() == listOf("Leçon de $key") }
        assertTrue(key in TestLessonHost.requested)
    }

    /** Taps the subject on the lesson screen, checks its categories and opens the last one. */
    private fun openLastCategory(lesson: Activity, subject: String, categories: List<String>): Activity {
        subjects(lesson).clickRow(subject)
        val screen = startNextActivity()
        // The screen's title joins class and subject, as in 3e -> Mathématiques.
        assertEquals("${lesson.title} -> $subject", screen.title)
        val list = screen.list(R.id.class_room_subjet_recycleview)
        assertEquals(categories, list.rowTexts())
        list.clickRow(categories.last())
        return startNextActivity()
    }

    private fun hostHas(key: String) {
        // The title embeds the key so expectLessonList can tell which key's lessons are shown;
        // these tests never read the details.
        TestLessonHost.lessons[key] = mapOf("Leçon de $key" to "...")
    }

    @Test
    fun collegeClassSubjectAndCategoryLeadToItsLessons() {
        // The BFEM category of 3e mathematics is expected to load this key, which does not name
        // the class; the Devoirs category of Histoire below loads a key that does.
        hostHas("j_bfem_math")
        val classes = page(R.id.menu_college, 1)
        assertEquals(listOf("3e", "4e", "5e", "6e"), classes.rowTexts())
        classes.clickRow("3e")

        val lesson = startNextActivity()
        assertEquals("3e", lesson.title)
        assertEquals(listOf("Mathématiques", "SVT", "Physique-Chimie", "Histoire", "Géographie"), subjects(lesson).rowTexts())
        val exam = openLastCategory(lesson, "Mathématiques", listOf("Cours", "Exercices", "Devoirs", "QCM", "BFEM"))
        expectLessonList(exam, "BFEM", "j_bfem_math")

        hostHas("j_devoir_histoire_3e")
        subjects(lesson).clickRow("Histoire")
        startNextActivity().list(R.id.class_room_subjet_recycleview).clickRow("Devoirs")
        expectLessonList(startNextActivity(), "Devoirs", "j_devoir_histoire_3e")
    }

    @Test
    fun aClassShowsItsSubjectsOnceWhenItsGridOrItsScreenIsMadeAgain() {
        val intent = Intent(context, ClassRoomLessonActivity::class.java)
            .putExtra(ClassRoomLessonActivity.KEY_CLASS_ROOM_NAME, ClassRoomLevel.QUATRIEME as Parcelable)
        val lesson = Robolectric.buildActivity(ClassRoomLessonActivity::class.java, intent).setup()
        val expected = listOf("Mathématiques", "SVT", "Physique-Chimie", "Histoire")
        assertEquals(expected, subjects(lesson.get()).rowTexts())

        val fragments = lesson.get().supportFragmentManager
        // The lesson screen holds one fragment, its subject grid; detaching and attaching it makes
        // the grid's view again without making the activity again.
        val grid = fragments.fragments.single()
        fragments.beginTransaction().detach(grid).commitNow()
        fragments.beginTransaction().attach(grid).commitNow()
        // The same four subjects, not eight, show the rows are not added a second time when the
        // view is made again.
        assertEquals(expected, subjects(lesson.get()).rowTexts())

        lesson.recreate()
        assertEquals("4e", lesson.get().title)
        // After recreate the class still comes from the intent extra, so the title stays 4e.
        assertEquals(expected, subjects(lesson.get()).rowTexts())
    }

    @Test
    fun lyceeLevelsLeadThroughTheirSubLevelsToTheirLessons() {
        hostHas("j_bac_philo_senegal")
        val levels = page(R.id.menu_lycee, 2)
        assertEquals(listOf("Terminale", "Première", "Seconde"), levels.rowTexts())
        lateinit var subLevels: RecyclerView
        // Terminale comes last, so after the loop subLevels holds its list and Terminale S2 is
        // tapped there.
        for ((level, expected) in listOf("Seconde" to listOf("Seconde S"), "Première" to listOf("Première S1", "Première S2"),
                "Terminale" to listOf("Terminale S1", "Terminale S2"))) {
            levels.clickRow(level)
            val activity = startNextActivity()
            assertTrue(activity is LevelSubjectListActivity)
            assertEquals(level, activity.title)
            subLevels = activity.list(R.id.level_subject_list_recyclerview)
            assertEquals(expected, subLevels.rowTexts())
        }
        subLevels.clickRow("Terminale S2")

        val lesson = startNextActivity()
        assertEquals("Terminale S2", lesson.title)
        val exam = openLastCategory(lesson, "Philosophie", listOf("Cours", "Exercices", "Devoirs", "QCM", "BAC"))
        expectLessonList(exam, "BAC", "j_bac_philo_senegal")
    }

    @Test
    fun examsLeadStraightFromASubjectToTheExamLessons() {
        hostHas("j_bfem_svt")
        val exams = page(R.id.menu_examens, 3)
        assertEquals(listOf("BFEM", "BAC", "Autres examens"), exams.rowTexts())

        // BAC opens a sub-level list, as a lycée level does, rather than a subject grid.
        exams.clickRow("BAC")
        assertEquals(listOf("BAC S1", "BAC S2"), startNextActivity().list(R.id.level_subject_list_recyclerview).rowTexts())

        exams.clickRow("Autres examens")
        val others = startNextActivity()
        assertTrue(others is ClassRoomLessonActivity)
        // Autres examens opens a class screen whose adapter is set but empty, so the wait is on
        // the adapter, not on rows.
        waitUntil { others.findViewById<RecyclerView>(R.id.class_room_middle_school_recyclerview)?.adapter != null }
        assertEquals(0, others.findViewById<RecyclerView>(R.id.class_room_middle_school_recyclerview).adapter!!.itemCount)

        exams.clickRow("BFEM")
        val bfem = startNextActivity()
        subjects(bfem).clickRow("SVT")
        // The subject screen hands on to the exam's lessons at once and closes.
        val forwarding = startNextActivity()
        assertTrue(forwarding is ClassRoomSubjectListActivity && forwarding.isFinishing)
        // The lesson list's title joins exam and subject, BFEM -> SVT, and it loads the SVT key of
        // the BFEM.
        expectLessonList(startNextActivity(), "BFEM -> SVT", "j_bfem_svt")
    }

    @Test
    fun lessonListShowsTheHostsTitlesKeepsThemWhenARefreshFailsAndSaysWhenThereAreNone() {
        val key = "j_cours_svt_4e"
        TestLessonHost.lessons[key] = mapOf("Énergie et matière" to "...", "La cellule" to "...")
        val intent = Intent(context, SubjectListActivity::class.java)
            .putExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME, SubjectCategory("Cours", key))
        val lessons = Robolectric.buildActivity(SubjectListActivity::class.java, intent).setup().get()
        waitUntil { lessons.lessons() == listOf("Énergie et matière", "La cellule") }
        assertTrue(!lessons.emptyMessageShown())

        // The swipe listener is private in SwipeRefreshLayout, so it is read by reflection and
        // called as a swipe would call it.
        val refresh = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(lessons.findViewById(R.id.lessons_swipe_refresh)) as SwipeRefreshLayout.OnRefreshListener
        TestLessonHost.lessons[key] = mapOf("La respiration" to "...")
        // The host now serves one other lesson; the refresh replaces the list instead of adding to
        // it.
        refresh.onRefresh()
        waitUntil { lessons.lessons() == listOf("La respiration") }

        TestLessonHost.failing = true
        // Counting the requests before the refresh tells when the failing request has been made;
        // the sleep then gives its answer time to be handled before the list is checked to be
        // unchanged.
        val asked = TestLessonHost.requested.size
        refresh.onRefresh()
        waitUntil { TestLessonHost.requested.size > asked }
        Thread.sleep(300)
        waitUntil { true }
        assertEquals(listOf("La respiration"), lessons.lessons())

        val none = Intent(context, SubjectListActivity::class.java)
            .putExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME, SubjectCategory("Cours", "j_cours_maths_4e"))
        val empty = Robolectric.buildActivity(SubjectListActivity::class.java, none).setup().get()
        waitUntil { empty.emptyMessageShown() }
        assertEquals(emptyList<String>(), empty.lessons())
    }

    @Test
    fun aNonSuccessAnswerIsAnErrorAndAnAnswerWithoutNodesNoLesson() {
        // No lessons are set for this key, and the call must come back as ResponseResult.Error;
        // the request list shows that exactly one request, for that key, reached the host.
        val result = runBlocking { ServiceManager.serviceLessons("unknown") }
        assertTrue(result is ResponseResult.Error)
        assertEquals(listOf("unknown"), TestLessonHost.requested)

        // A raw answer of an empty JSON object: the repository turns it into an empty list, not an
        // error.
        TestLessonHost.answers["j_cours_svt_4e"] = "{}"
        assertEquals(emptyList<Lesson>(), runBlocking { LessonsRemoteRepository().getLessons("j_cours_svt_4e") })
    }
}
