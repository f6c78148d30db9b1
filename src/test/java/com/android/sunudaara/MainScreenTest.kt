/*
 * Checks MainActivity's frame. The bottom navigation and the ViewPager2 pages follow each other
 * both ways, and the delete-favorites menu item shows only on the favorites page. Back returns to
 * the home page before it closes the screen. The pages come back after the activity is made again,
 * and the about menu opens its dialog.
 */
package com.android.sunudaara

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.android.sunudaara.presentation.MainActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {

    @Before
    fun setUp() = freshApp()

    @Test
    fun bottomNavigationAndPagesStayInStepAndBackGoesHomeFirst() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val pager = activity.findViewById<ViewPager2>(R.id.view_pager)
        val navigation = activity.findViewById<BottomNavigationView>(R.id.bottom_navigation)
        val items = listOf(R.id.menu_home, R.id.menu_college, R.id.menu_lycee, R.id.menu_examens, R.id.menu_favorite)
        // Five pages, one per navigation item; a page's index is its item's place in items.
        assertEquals(5, pager.adapter!!.itemCount)

        // Going in reverse, from favorites at 4 down to home, makes each selection a change of
        // page.
        for ((page, item) in items.withIndex().reversed()) {
            navigation.selectedItemId = item
            assertEquals(page, pager.currentItem)
        }
        for ((page, item) in items.withIndex()) {
            pager.currentItem = page
            // The navigation follows the pager only after the page change has been handled, so
            // each check waits first.
            waitUntil { true }
            assertEquals(item, navigation.selectedItemId)
        }
        // Only the favorites page offers to delete the favorites.
        assertTrue(shadowOf(activity).optionsMenu.findItem(R.id.menu_delete_favorites).isVisible)

        // The loop ended on the favorites page, so the first back goes to page 0 and hides the
        // menu item; only the second back finishes the activity.
        activity.onBackPressed()
        assertEquals(0, pager.currentItem)
        assertEquals(R.id.menu_home, navigation.selectedItemId)
        waitUntil { true }
        assertFalse(shadowOf(activity).optionsMenu.findItem(R.id.menu_delete_favorites).isVisible)
        assertFalse(activity.isFinishing)
        activity.onBackPressed()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun pagesComeBackWhenTheScreenIsMadeAgain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        for (item in listOf(R.id.menu_favorite, R.id.menu_college)) {
            main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = item
            waitUntil { true }
        }
        // Recreating after visiting favorites and college checks that the college page, tagged f1,
        // comes back with its classes, and that the favorites page still shows its empty message
        // when nothing is stored.
        main.recreate()
        waitUntil { main.get().supportFragmentManager.findFragmentByTag("f1")?.view != null }
        val classes = main.get().supportFragmentManager.findFragmentByTag("f1")!!.requireView()
            .findViewById<RecyclerView>(R.id.class_room_school_level_recyclerview)
        waitUntil { classes.rowTexts() == listOf("3e", "4e", "5e", "6e") }
        main.get().findViewById<BottomNavigationView>(R.id.bottom_navigation).selectedItemId = R.id.menu_favorite
        waitUntil { main.get().findViewById<View>(R.id.favorite_msg_empty)?.visibility == View.VISIBLE }
    }

    @Test
    fun aboutMenuShowsTheAboutDialog() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(activity).clickMenuItem(R.id.menu_about)

        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        // The title is read from appcompat's alert title view and the message from the platform's
        // message view.
        assertEquals(activity.getString(R.string.about),
            dialog.findViewById<TextView>(androidx.appcompat.R.id.alertTitle)!!.text.toString())
        assertEquals(activity.getString(R.string.about_content),
            dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
    }
}
