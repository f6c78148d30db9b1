/*
 * Shows the levels passed in its arguments as a list and opens the next screen when one is tapped.
 * onViewCreated builds a ClassRoomCycleAdapter with this fragment as its click listener, and the
 * adapter's taps come back through onClassRoomCycleItemClicked. Four grouping levels open
 * LevelSubjectListActivity with their sub-levels attached, and every other level opens
 * ClassRoomLessonActivity directly. Both arguments are read from the Bundle on each access, so
 * they must be set before the view is created.
 */
package com.android.sunudaara.presentation.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.sunudaara.R
import com.android.sunudaara.presentation.ClassRoomLessonActivity
import com.android.sunudaara.presentation.LevelSubjectListActivity
import com.android.sunudaara.presentation.adapter.ClassRoomCycleAdapter
import com.android.sunudaara.presentation.holder.ClassRoomCycleViewHolder
import com.android.sunudaara.presentation.model.ClassRoomLevel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Shows a list of levels and routes each tap to either a subject list or a lesson screen.
 * Arguments arrive through the constructor and are kept in a Bundle, which the system hands back
 * to the fragment that it makes again without them when it restores the screen.
 */
class ClassRoomSchoolLevelFragment() :
    Fragment(), ClassRoomCycleViewHolder.ClassRoomCycleItemListener{

    /**
     * Use this constructor when creating the fragment, since the no-argument one leaves arguments
     * unset and both argument getters then throw.
     */
    constructor(classRoomLevel: ClassRoomLevel, classRoomList: ArrayList<ClassRoomLevel>) : this() {
        arguments = Bundle().apply {
            putParcelable(LevelSubjectListActivity.KEY_LEVEL_SUBJECT, classRoomLevel)
            putParcelableArrayList(LevelSubjectListActivity.KEY_LEVEL_SUBJECT_LIST, classRoomList)
        }
    }

    private lateinit var recycleView: RecyclerView

    private lateinit var classRoomCycleAdapter: ClassRoomCycleAdapter

    /**
     * Reads the list again on each access; the !! throws if the Bundle lacks this key.
     */
    private val mClassRoomList
        get() = requireArguments().getParcelableArrayList<ClassRoomLevel>(LevelSubjectListActivity.KEY_LEVEL_SUBJECT_LIST)!!

    private val mContext: Context
        get() = requireContext()

    /**
     * The level this screen was opened for; it picks the layout and is also handed to the adapter.
     */
    private val selectedClassRoomLevel
        get() = requireArguments().getParcelable<ClassRoomLevel>(LevelSubjectListActivity.KEY_LEVEL_SUBJECT)!!

    /**
     * Grouping levels are expanded into their sub-levels and sent to the subject list; any other
     * level is treated as a leaf and opens its lessons.
     */
    override fun onClassRoomCycleItemClicked(classRoom: ClassRoomLevel) {
        val intent: Intent

        // Filled only by the grouping branches; the else branch returns before this list would be
        // attached.
        val classRoomLevelList = ArrayList<ClassRoomLevel>()

        when(classRoom){

            ClassRoomLevel.SECONDE -> {
                classRoomLevelList.add(ClassRoomLevel.SECONDE_S)
                intent = Intent(mContext, LevelSubjectListActivity::class.java)
                intent.putParcelableExtraLevel(LevelSubjectListActivity.KEY_LEVEL_SUBJECT, ClassRoomLevel.SECONDE)
            }
            // For example, tapping PREMIERE sends PREMIERE_S1 and PREMIERE_S2 as the list and
            // PREMIERE as the level.
            ClassRoomLevel.PREMIERE -> {
                classRoomLevelList.add(ClassRoomLevel.PREMIERE_S1)
                classRoomLevelList.add(ClassRoomLevel.PREMIERE_S2)
                intent = Intent(mContext, LevelSubjectListActivity::class.java)
                intent.putParcelableExtraLevel(LevelSubjectListActivity.KEY_LEVEL_SUBJECT, ClassRoomLevel.PREMIERE)
            }
            ClassRoomLevel.TERMINANL -> {
                classRoomLevelList.add(ClassRoomLevel.TERMINANL_S1)
                classRoomLevelList.add(ClassRoomLevel.TERMINANL_S2)
                intent = Intent(mContext, LevelSubjectListActivity::class.java)
                intent.putParcelableExtraLevel(LevelSubjectListActivity.KEY_LEVEL_SUBJECT, ClassRoomLevel.TERMINANL)
            }
            ClassRoomLevel.BAC -> {
                classRoomLevelList.add(ClassRoomLevel.BAC_TERMINANL_S1)
                classRoomLevelList.add(ClassRoomLevel.BAC_TERMINANL_S2)
                intent = Intent(mContext, LevelSubjectListActivity::class.java)
                intent.putParcelableExtraLevel(LevelSubjectListActivity.KEY_LEVEL_SUBJECT, ClassRoomLevel.BAC)
            }

            else -> {
                intent = Intent(mContext, ClassRoomLessonActivity::class.java)
                intent.putParcelableExtraLevel(ClassRoomLessonActivity.KEY_CLASS_ROOM_NAME, classRoom)
                // Starts here and returns early, because the shared putExtra and startActivity
                // below apply only to the subject-list branches.
                startActivity(intent)
                return
            }
        }

        // The list goes under the same key this fragment reads its own list from, so the next
        // screen can pass it on in the same form.
        intent.putExtra(LevelSubjectListActivity.KEY_LEVEL_SUBJECT_LIST, classRoomLevelList)
        startActivity(intent)

    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_class_room_school_level, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        recycleView = view.findViewById(R.id.class_room_school_level_recyclerview)
        // Nested scrolling is turned off so the list does not scroll independently of an enclosing
        // scrolling parent.
        recycleView.isNestedScrollingEnabled = false
        recycleView.setHasFixedSize(false)
        classRoomCycleAdapter = ClassRoomCycleAdapter(this, selectedClassRoomLevel)

       // HOME shows its levels as a two-column grid; every other level uses a single vertical
       // column.
       val layoutManager = if (selectedClassRoomLevel == ClassRoomLevel.HOME) {
            GridLayoutManager(context, 2)
        } else {
            LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false)
        }
        recycleView.layoutManager = layoutManager

        // The list is given to the adapter before the adapter is attached, so the first layout
        // already has the items; the block runs on the main thread once dispatched.
        GlobalScope.launch(Dispatchers.Main) {
            classRoomCycleAdapter.setClassRoomList(mClassRoomList)
            recycleView.adapter = classRoomCycleAdapter
        }
    }

    // Forces the Parcelable overload of putExtra for values that are also Serializable
    private fun Intent.putParcelableExtraLevel(key: String, value: Parcelable) {
        putExtra(key, value)
    }
}
