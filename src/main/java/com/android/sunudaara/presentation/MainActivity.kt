/*
 * Hosts five pages in a ViewPager2 and keeps them in step with a bottom navigation bar in both
 * directions. Page positions map to menu items as 0 home, 1 college, 2 lycee, 3 examens and 4
 * favorite, and this mapping is repeated in the page callback, the navigation handler and the
 * options menu. The nested adapter builds one fragment per position, and pages 1 to 3 differ only
 * in the fixed list of levels they receive. Back from any page other than home returns to page 0
 * first, and the about dialog is reachable from the action bar.
 */
package com.android.sunudaara.presentation

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.android.sunudaara.R
import com.android.sunudaara.presentation.fragment.ClassRoomSchoolLevelFragment
import com.android.sunudaara.presentation.fragment.FavoriteFragment
import com.android.sunudaara.presentation.fragment.HomeFragment
import com.android.sunudaara.presentation.model.ClassRoomLevel
import com.google.android.material.bottomnavigation.BottomNavigationView

class MainActivity : AppCompatActivity(), BottomNavigationView.OnNavigationItemSelectedListener {

    /**
     * Assigned in onCreate and used as the ViewPager2 adapter.
     */
    private lateinit var classRoomFragementStateAdapter: ClassRoomFragementStateAdapter

    /**
     * The context is kept only to pass to HomeFragment and FavoriteFragment.
     */
    class ClassRoomFragementStateAdapter(context: Context, fm: FragmentManager, lifecycle: Lifecycle): FragmentStateAdapter(fm, lifecycle) {

        /**
         * Replaced with a fresh list in each of cases 1 to 3. Each school-level fragment therefore
         * keeps its own list rather than one that a later call would change.
         */
        private var classCycleList = ArrayList<ClassRoomLevel>()
        private val mContext = context

        /**
         * This must stay at 5 to match the positions handled in createFragment, onPageSelected and
         * onNavigationItemSelected.
         */
        override fun getItemCount(): Int {
            return 5
        }

        /**
         * FragmentStateAdapter calls this whenever a page needs a fragment. All three level pages
         * pass ACCUEIL and differ only in their list. For example, position 2 gets TERMINANL,
         * PREMIERE and SECONDE.
         */
        override fun createFragment(position: Int): Fragment {
            when (position) {
                0 -> {
                    return HomeFragment(mContext)
                }
                1 -> {
                    classCycleList = ArrayList<ClassRoomLevel>()
                    classCycleList.add(ClassRoomLevel.TROISIEME)
                    classCycleList.add(ClassRoomLevel.QUATRIEME)
                    classCycleList.add(ClassRoomLevel.CINQUIEME)
                    classCycleList.add(ClassRoomLevel.SIXIEME)
                    return ClassRoomSchoolLevelFragment(ClassRoomLevel.ACCUEIL, classCycleList)
                }
                2 -> {
                    classCycleList = ArrayList<ClassRoomLevel>()
                    classCycleList.add(ClassRoomLevel.TERMINANL)
                    classCycleList.add(ClassRoomLevel.PREMIERE)
                    classCycleList.add(ClassRoomLevel.SECONDE)

                    return  ClassRoomSchoolLevelFragment(ClassRoomLevel.ACCUEIL, classCycleList)
                }
                3 -> {
                    classCycleList = ArrayList<ClassRoomLevel>()
                    classCycleList.add(ClassRoomLevel.BFEM)
                    classCycleList.add(ClassRoomLevel.BAC)
                    classCycleList.add(ClassRoomLevel.OTHERS_EXAMENS)

                    return  ClassRoomSchoolLevelFragment(ClassRoomLevel.ACCUEIL, classCycleList)
                }
                4 -> {
                    return FavoriteFragment(mContext)
                }
                else -> {
                    // While the item count is 5, positions above 4 cannot reach this branch.
                    return FavoriteFragment(mContext)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_main)

        // Passing the activity's lifecycle ties the page fragments to this activity.
        classRoomFragementStateAdapter = ClassRoomFragementStateAdapter(this, supportFragmentManager,  lifecycle)
        findViewById<ViewPager2>(R.id.view_pager).adapter = classRoomFragementStateAdapter

        findViewById<BottomNavigationView>(R.id.bottom_navigation).setOnNavigationItemSelectedListener(this)

        // Keeps the swipe direction in sync. When a page is selected, the matching bottom item is
        // checked; swiping to page 3, for example, checks menu_examens.
        findViewById<ViewPager2>(R.id.view_pager).registerOnPageChangeCallback(object: ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {

                val selectedItem: MenuItem = when(position) {
                    0 -> findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.menu_home)

                    1 -> findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.menu_college)

                    2 -> findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.menu_lycee)

                    3 -> findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.menu_examens)

                    else -> findViewById<BottomNavigationView>(R.id.bottom_navigation).menu.findItem(R.id.menu_favorite)
                }

                selectedItem.isChecked = true
                super.onPageSelected(position)
            }
        })
    }

    /**
     * Maps the opposite way, from menu item to page. Passing false for smooth scroll jumps without
     * animation. The jump then fires onPageSelected, which checks the same item again. Returning
     * false for an unknown id leaves the bar's selection unchanged.
     */
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.menu_college -> {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(1, false)

                true
            }

            R.id.menu_examens -> {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(3, false)

                true
            }
            R.id.menu_favorite -> {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(4, false)

                true
            }
            R.id.menu_home -> {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(0, false)

                true
            }
            R.id.menu_lycee -> {
                findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(2, false)

                true
            }
            else -> false
        }
    }



    // Add Action Bar menu
    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)

        val menuItem = menu!!.findItem(R.id.menu_delete_favorites)

        // Delete favorites is shown only if page 4 is current at the moment the menu is built.
        menuItem.isVisible = findViewById<ViewPager2>(R.id.view_pager).currentItem == 4

        return super.onCreateOptionsMenu(menu)
    }

    /**
     * Only the about item is handled here; every other id, including delete favorites, goes to the
     * superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.menu_about -> {
                showAboutInfo()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onBackPressed() {
        // From the home page, back uses the default behaviour; from any other page, it jumps to
        // page 0 without animation.
        if (findViewById<ViewPager2>(R.id.view_pager).currentItem == 0) {
            super.onBackPressed()
        } else {
            findViewById<ViewPager2>(R.id.view_pager).setCurrentItem(0, false)
        }

    }

    /**
     * Builds a plain dialog from resources with the launcher icon, a title and the about text, and
     * adds no buttons.
     */
    private fun showAboutInfo() {
        val builder = AlertDialog.Builder(this)
        builder.setIcon(R.mipmap.ic_launcher)
        builder.setTitle(getString(R.string.about))
        builder.setMessage(getString(R.string.about_content))
        val alertDialog = builder.create()
        alertDialog.show()
    }
}
