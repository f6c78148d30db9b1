/*
 * Shows the subjects of one class level in a two-column grid and opens a subject screen when one
 * is tapped. The level travels in the fragment's arguments. onViewCreated reads the level, fills a
 * list from a fixed table per level, and hands the list and adapter to the RecyclerView on the
 * main dispatcher. A tap comes back to onClassRoomSubjectItemClicked, which packs the subject and
 * that same level into an Intent for ClassRoomSubjectListActivity.
 */
package com.android.sunudaara.presentation.fragment

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.ClassRoomLessonActivity
import com.android.sunudaara.presentation.ClassRoomSubjectListActivity
import com.android.sunudaara.presentation.adapter.ClassRoomSubjectAdapter
import com.android.sunudaara.presentation.holder.ClassRoomSubjectViewHolder
import com.android.sunudaara.presentation.model.ClassRoomLessons
import com.android.sunudaara.presentation.model.ClassRoomLevel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * The level arrives as a constructor argument and is kept in the arguments, which the system
 * hands back to the fragment that it makes again without one. selectedClassRoomLevel reads it
 * there: it decides which subjects are listed and which level is forwarded on a click.
 */
class ClassRoomSubjectMenuFragment() : Fragment(), ClassRoomSubjectViewHolder.ClassRoomSubjectItemListener {

    /**
     * Stores the level under ClassRoomLessonActivity's key, and the getter below reads that same
     * key, so the two must change together.
     */
    constructor(classRoomLevel: ClassRoomLevel) : this() {
        arguments = Bundle().apply { putParcelable(ClassRoomLessonActivity.KEY_CLASS_ROOM_NAME, classRoomLevel) }
    }

    /**
     * Both are assigned in onViewCreated, and reading either before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var recycleView: RecyclerView
    private lateinit var classRoomSubjectAdapter: ClassRoomSubjectAdapter
    /**
     * Computed on each access, not cached. requireArguments throws IllegalStateException when no
     * arguments were set, and the !! throws NullPointerException when the key is absent, so a
     * fragment built with the no-argument constructor alone fails in onViewCreated.
     */
    private val selectedClassRoomLevel
        get() = requireArguments().getParcelable<ClassRoomLevel>(ClassRoomLessonActivity.KEY_CLASS_ROOM_NAME)!!
    /**
     * Owned by the fragment rather than the view, so it outlives a destroyed view; the same list
     * object is refilled and handed to the adapter on each onViewCreated.
     */
    private var classRoomSubjectList = arrayListOf<ClassRoomLessons>()


    /**
     * The bound T : Parcelable makes this resolve to the putExtra(String, Parcelable) overload, so
     * both the subject and the level must be Parcelable for these calls to compile.
     */
    private fun<T : Parcelable> Intent.putParcelableExtra(key: String, value: T) {
        putExtra(key, value)
    }

    /**
     * The level is read again from the arguments, so the Intent carries both the tapped subject
     * and the level it was listed under. For example, TERMINALE_PHILOSOPHY arrives with
     * TERMINANL_S2 rather than TERMINANL_S1.
     */
    override fun onClassRoomSubjectItemClicked(subject: ClassRoomLessons) {
        val intent = Intent(context, ClassRoomSubjectListActivity::class.java)
        intent.putParcelableExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME, subject)
        intent.putParcelableExtra(
            ClassRoomSubjectListActivity.KEY_CLASS_ROOM_CYCLE_LEVEL,
            selectedClassRoomLevel
        )
        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registers the fragment for options-menu callbacks from the host activity.
        setHasOptionsMenu(true)
    }

    /**
     * attachToRoot is false because the fragment manager adds the returned view to the container
     * itself; attaching it here as well would give the view a second parent and throw.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(
        R.layout.fragment_class_room_middle_school,
        container, false
    )

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // If the id points to a view that is not a RecyclerView, this line throws.
        recycleView = view.findViewById(R.id.class_room_middle_school_recyclerview)
        // The fragment implements ClassRoomSubjectItemListener and is passed to the adapter, so
        // taps can reach onClassRoomSubjectItemClicked.
        classRoomSubjectAdapter = ClassRoomSubjectAdapter(this)
        // Two columns, so the five BFEM subjects fill rows of 2, 2 and 1.
        recycleView.layoutManager = GridLayoutManager(context, 2)

        // Subjects offered for the selected level; other levels get none. A view made again for
        // the same fragment lists them anew.
        classRoomSubjectList.clear()
        // List order sets grid order, left to right and then down. TERMINALE_PHILOSOPHY is listed
        // under four levels, which is why a click sends the level along with the subject.
        when (selectedClassRoomLevel) {
            ClassRoomLevel.BFEM -> {
                classRoomSubjectList.add(ClassRoomLessons.BFEM_MATH)
                classRoomSubjectList.add(ClassRoomLessons.BFEM_SVT)
                classRoomSubjectList.add(ClassRoomLessons.BFEM_PHYSIQUE_CHIMIE)
                classRoomSubjectList.add(ClassRoomLessons.BFEM_HISTORY)
                classRoomSubjectList.add(ClassRoomLessons.BFEM_GEOGRAPHY)
            }
            ClassRoomLevel.BAC_TERMINANL_S1 -> {
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_MATH_S1)
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_PHYSIQUE_CHIMIE_S1)
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_HISTORY_S1)
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_GEOGRAPHY_S1)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_PHILOSOPHY)
            }
            ClassRoomLevel.BAC_TERMINANL_S2 -> {
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_MATH_S2)
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_SVT_S2)
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_PHYSIQUE_CHIMIE_S2)
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_HISTORY_S2)
                classRoomSubjectList.add(ClassRoomLessons.BAC_TERMINALE_GEOGRAPHY_S2)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_PHILOSOPHY)
            }
            ClassRoomLevel.TERMINANL_S1 -> {
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_MATH_S1)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_PHYSIQUE_CHIMIE_S1)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_HISTORY_S1)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_GEOGRAPHY_S1)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_PHILOSOPHY)
            }
            ClassRoomLevel.TERMINANL_S2 -> {
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_MATH_S2)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_SVT_S2)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_PHYSIQUE_CHIMIE_S2)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_HISTORY_S2)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_GEOGRAPHY_S2)
                classRoomSubjectList.add(ClassRoomLessons.TERMINALE_PHILOSOPHY)
            }
            ClassRoomLevel.TROISIEME -> {
                classRoomSubjectList.add(ClassRoomLessons.TROISIEME_MATH)
                classRoomSubjectList.add(ClassRoomLessons.TROISIEME_SVT)
                classRoomSubjectList.add(ClassRoomLessons.TROISIEME_PHYSIQUE_CHIMIE)
                classRoomSubjectList.add(ClassRoomLessons.TROISIEME_HISTORY)
                classRoomSubjectList.add(ClassRoomLessons.TROISIEME_GEOGRAPHY)
            }
            ClassRoomLevel.QUATRIEME -> {
                classRoomSubjectList.add(ClassRoomLessons.QUATRIEME_MATH)
                classRoomSubjectList.add(ClassRoomLessons.QUATRIEME_SVT)
                classRoomSubjectList.add(ClassRoomLessons.QUATRIEME_PHYSIQUE_CHIMIE)
                classRoomSubjectList.add(ClassRoomLessons.QUATRIEME_HISTORY)
            }
            ClassRoomLevel.CINQUIEME -> {
                classRoomSubjectList.add(ClassRoomLessons.CINQUIEME_MATH)
                classRoomSubjectList.add(ClassRoomLessons.CINQUIEME_SVT)
                classRoomSubjectList.add(ClassRoomLessons.CINQUIEME_HISTORY)
                classRoomSubjectList.add(ClassRoomLessons.CINQUIEME_GEOGRAPHY)
            }
            ClassRoomLevel.SIXIEME -> {
                classRoomSubjectList.add(ClassRoomLessons.SIXIEME_MATH)
                classRoomSubjectList.add(ClassRoomLessons.SIXIEME_SVT)
                classRoomSubjectList.add(ClassRoomLessons.SIXIEME_HISTORY)
                classRoomSubjectList.add(ClassRoomLessons.SIXIEME_GEOGRAPHY)
            }
            ClassRoomLevel.SECONDE_S -> {
                classRoomSubjectList.add(ClassRoomLessons.SECONDE_MATH_S)
                classRoomSubjectList.add(ClassRoomLessons.SECONDE_SVT_S)
                classRoomSubjectList.add(ClassRoomLessons.SECONDE_PHYSIQUE_CHIMIE_S)
            }
            // The only level with a single subject, which gives one cell in the first column.
            ClassRoomLevel.PREMIERE_S1 -> {
                classRoomSubjectList.add(ClassRoomLessons.PREMIERE_SVT_S1)
            }
            ClassRoomLevel.PREMIERE_S2 -> {
                classRoomSubjectList.add(ClassRoomLessons.PREMIERE_MATH_S2)
                classRoomSubjectList.add(ClassRoomLessons.PREMIERE_SVT_S2)
                classRoomSubjectList.add(ClassRoomLessons.PREMIERE_PHYSIQUE_CHIMIE_S2)
            }
            else -> {
            }
        }

        // Dispatchers.Main posts the block instead of running it inline, so this runs after
        // onViewCreated returns. The list is set before the adapter is attached, so the
        // RecyclerView's first layout already has every subject.
        GlobalScope.launch(context = Dispatchers.Main) {
            classRoomSubjectAdapter.setClassRoomSubjectList(classRoomSubjectList)
            recycleView.adapter = classRoomSubjectAdapter
        }
    }
}
