/*
 * Shows the category screen for one class-and-subject pair received through the intent. onCreate
 * reads a ClassRoomLessons and a ClassRoomLevel from the extras and fills classSubjectCategoryList
 * to suit the level. Ordinary levels get the four standard categories, and two levels also get an
 * exam category. The exam levels skip the list and go straight to SubjectListActivity through
 * goToSubjectList. A row click comes back through the view holder listener and takes the same
 * goToSubjectList path.
 */
package com.android.sunudaara.presentation

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.sunudaara.R
import com.android.sunudaara.presentation.adapter.ClassRoomSubjectCategoryAdapter
import com.android.sunudaara.presentation.holder.ClassRoomSubjectCategoryViewHolder
import com.android.sunudaara.presentation.model.ClassRoomLessons
import com.android.sunudaara.presentation.model.ClassRoomLevel
import com.android.sunudaara.presentation.model.SubjectCategory

class ClassRoomSubjectListActivity : AppCompatActivity(),
    ClassRoomSubjectCategoryViewHolder.ClassRoomSubjectCategoryListener {

    companion object {
        /**
         * This key carries a ClassRoomLessons when the screen starts, and a SubjectCategory when
         * this screen starts SubjectListActivity.
         */
        val KEY_SUBJECT_NAME = "subject_name"
        val KEY_SUBJECT_DATA = "subject_data"
        val KEY_CLASS_ROOM_CYCLE_LEVEL = "class_room_cycle_level"
    }

    private lateinit var recyclerView: RecyclerView
    private lateinit var classRoomSubject: ClassRoomLessons
    private lateinit var selectedClassRoomLevel: ClassRoomLevel
    private lateinit var classRoomSubjectCategoryAdapter: ClassRoomSubjectCategoryAdapter
    /**
     * Starts empty and is only appended to, so it ends up empty unless onCreate adds categories.
     */
    private var classSubjectCategoryList = arrayListOf<SubjectCategory>()

    /**
     * Appends four categories in a fixed order (course, exercises, homework, QCM), each pairing a
     * string resource label with the matching list from classRoomSubjects. It appends and never
     * clears, so a second call would list each category twice.
     */
    private fun addSubjectCategories() {
        classSubjectCategoryList.add(
            SubjectCategory(
                getString(R.string.subject_cours),
                classRoomSubject.classRoomSubjects.cours
            )
        )
        classSubjectCategoryList.add(
            SubjectCategory(
                getString(R.string.subject_exercices),
                classRoomSubject.classRoomSubjects.exercies
            )
        )
        classSubjectCategoryList.add(
            SubjectCategory(
                getString(R.string.subject_devoirs),
                classRoomSubject.classRoomSubjects.devoirs
            )
        )
        classSubjectCategoryList.add(
            SubjectCategory(
                getString(R.string.subject_qcm),
                classRoomSubject.classRoomSubjects.qcm
            )
        )
    }

    /**
     * Reads selectedClassRoomLevel, which is set only when the level extra was present, so that
     * extra must come before any call.
     */
    private fun goToSubjectList(subjectCategory: SubjectCategory) {
        // pass the chosen category to SubjectListActivity
        val intent = Intent(this@ClassRoomSubjectListActivity, SubjectListActivity::class.java)
        intent.putExtra(KEY_SUBJECT_NAME, subjectCategory)
        startActivity(intent)

        // exam levels open the subject list directly, so this screen is closed behind it
        when (selectedClassRoomLevel) {
            ClassRoomLevel.BFEM -> {
                finish()
            }
            ClassRoomLevel.BAC -> {
                finish()
            }
            ClassRoomLevel.BAC_TERMINANL_S1 -> {
                finish()
            }
            ClassRoomLevel.BAC_TERMINANL_S2 -> {
                finish()
            }
            else -> {}
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_room_subject_list)

        recyclerView = findViewById(R.id.class_room_subjet_recycleview)
        recyclerView.addItemDecoration(
            DividerItemDecoration(
                recyclerView.context,
                DividerItemDecoration.VERTICAL
            )
        )
        recyclerView.layoutManager = LinearLayoutManager(
            this@ClassRoomSubjectListActivity,
            LinearLayoutManager.VERTICAL,
            false
        )

        // Without this extra, no adapter is created and the RecyclerView stays empty.
        if (intent.hasExtra(KEY_SUBJECT_NAME)) {
            // The !! throws if the stored value comes back null.
            classRoomSubject = intent.getParcelableExtra(KEY_SUBJECT_NAME)!!
            // classRoomId and subjetId are string resource ids, so the title reads like "<class>
            // -> <subject>".
            setTitle(
                "${getString(classRoomSubject.classRoomId)} -> ${
                    getString(
                        classRoomSubject.subjetId
                    )
                }"
            )

            classRoomSubjectCategoryAdapter = ClassRoomSubjectCategoryAdapter(this)
            if (intent.hasExtra(KEY_CLASS_ROOM_CYCLE_LEVEL)) {
                // Without the level extra, no categories are added and the list stays empty.
                selectedClassRoomLevel = intent.getParcelableExtra(KEY_CLASS_ROOM_CYCLE_LEVEL)!!

                when (selectedClassRoomLevel) {
                    // For TROISIEME the list ends with 5 rows: the four standard categories, then
                    // the BFEM exam category.
                    ClassRoomLevel.TROISIEME -> {
                        // show bfem
                        addSubjectCategories()
                        classSubjectCategoryList.add(
                            SubjectCategory(
                                getString(R.string.subject_bfem),
                                classRoomSubject.classRoomSubjects.examen
                            )
                        )
                    }
                    // Each of these seven levels also gets 5 rows, with the BAC exam category
                    // last.
                    ClassRoomLevel.TERMINANL,
                    ClassRoomLevel.TERMINANL_G,
                    ClassRoomLevel.TERMINANL_L1,
                    ClassRoomLevel.TERMINANL_L2,
                    ClassRoomLevel.TERMINANL_S1,
                    ClassRoomLevel.TERMINANL_S2,
                    ClassRoomLevel.TERMINANL_S3,
                    -> {
                        // show bac
                        addSubjectCategories()
                        classSubjectCategoryList.add(
                            SubjectCategory(
                                getString(R.string.subject_bac),
                                classRoomSubject.classRoomSubjects.examen
                            )
                        )
                    }
                    ClassRoomLevel.BFEM -> {
                        // Exam levels show no list; the exam papers go out directly, labelled with
                        // the same "class -> subject" text as the title.
                        val subjectCategory = SubjectCategory(
                            "${getString(classRoomSubject.classRoomId)} -> ${getString(classRoomSubject.subjetId)}",
                            classRoomSubject.classRoomSubjects.examen
                        )

                        // This starts SubjectListActivity and finishes this activity while
                        // onCreate is still running, so the adapter below gets an empty list.
                        goToSubjectList(subjectCategory)
                    }
                    ClassRoomLevel.BAC,
                    ClassRoomLevel.BAC_TERMINANL_S1,
                    ClassRoomLevel.BAC_TERMINANL_S2,
                    -> {
                        val subjectCategory = SubjectCategory(
                            "${getString(classRoomSubject.classRoomId)} -> ${getString(classRoomSubject.subjetId)}",
                            classRoomSubject.classRoomSubjects.examen
                        )

                        goToSubjectList(subjectCategory)
                    }
                    else -> {
                        // Any other level gets only the four standard categories, for example 4
                        // rows.
                        addSubjectCategories()
                    }
                }
            }
            classRoomSubjectCategoryAdapter.setClassSubjectCategoryList(classSubjectCategoryList)
            recyclerView.adapter = classRoomSubjectCategoryAdapter
        }

        // The !! assumes the theme provides an action bar; the up arrow is handled in
        // onOptionsItemSelected.
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onItemClassRoomSubjectCategoryClicked(subjectCategory: SubjectCategory) {
        goToSubjectList(subjectCategory)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes this screen, then the call still falls through to super for the
        // returned value.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
