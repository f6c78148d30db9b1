package com.android.sunudaara.presentation.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.android.sunudaara.R
import com.android.sunudaara.domain.usescases.ClassRoomOptionsUsesCases
import com.android.sunudaara.presentation.ClassRoomOptionsActivity
import com.android.sunudaara.presentation.model.ClassRoomLessons
import com.android.sunudaara.presentation.model.ClassRoomLevel
import com.android.sunudaara.presentation.model.ClassRoomOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Home page: the classes chosen as shortcuts, as a grid, and a button that opens the screen where
 * they are chosen.
 */
class HomeFragment(context: Context? = null) : Fragment() {

    // The given context, or the fragment's own when the system makes it again without one to
    // restore the screen.
    private val mContext by lazy { context ?: requireContext() }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_home, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<Button>(R.id.home_add_class_room_shortcut_button).setOnClickListener {
            startActivity(Intent(mContext, ClassRoomOptionsActivity::class.java))
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume shows the shortcuts changed in the options screen.
        updateShortcuts()
    }

    private fun updateShortcuts() {
        // Resolved here while the fragment is attached, because requireContext throws once it is
        // detached.
        val classRoomOptionsUsesCases = ClassRoomOptionsUsesCases.getInstance(mContext)
        GlobalScope.launch(Dispatchers.Main) {
            val shortcuts = withContext(Dispatchers.IO) {
                // The first time, every class is stored as an option that is not a shortcut yet.
                // The check and the inserts are one step, so loads that overlap store them once.
                firstOptionsLock.withLock {
                    if (classRoomOptionsUsesCases.getClassRoomOptions().isEmpty()) {
                        // distinct gives one option per class id, even when several
                        // ClassRoomLessons entries share it.
                        for (classRoomId in ClassRoomLessons.values().map { it.classRoomId }.distinct()) {
                            classRoomOptionsUsesCases.updateClassRoomOption(ClassRoomOptions(0, classRoomId, false))
                        }
                    }
                }
                // Only the options ticked as favorite become shortcuts, in the order the options
                // are stored.
                classRoomOptionsUsesCases.getClassRoomOptions()
                    .filter { it.favorite }
                    .mapNotNullTo(ArrayList()) { ClassRoomLevel(it.classRoomId) }
            }
            // The load can end after the fragment has left its activity, and its child manager
            // cannot be used then. commitAllowingStateLoss also lets the commit run after the
            // state is saved; the next resume builds the grid again.
            if (isAdded) {
                childFragmentManager.beginTransaction()
                    .replace(
                        R.id.home_class_room_container,
                        ClassRoomSchoolLevelFragment(ClassRoomLevel.HOME, shortcuts)
                    )
                    .commitAllowingStateLoss()
            }
        }
    }

    companion object {
        /**
         * Held in the companion object, so a fragment made again with the screen shares the lock
         * with the one it replaces.
         */
        private val firstOptionsLock = Mutex()
    }
}
