/*
 * Shows a vertical list of class levels passed in by the caller and opens a lesson screen for
 * whichever one is tapped. onCreate reads the selected level and the list from the launching
 * intent, and titles the screen with the level's string resource. It then builds the adapter with
 * that level and hands the list over on the main thread before attaching the adapter. Taps come
 * back through onClassRoomCycleItemClicked, and the Up arrow closes the screen.
 */
package com.android.sunudaara.presentation

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.adapter.ClassRoomCycleAdapter
import com.android.sunudaara.presentation.holder.ClassRoomCycleViewHolder
import com.android.sunudaara.presentation.model.ClassRoomLevel

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class LevelSubjectListActivity : AppCompatActivity(), ClassRoomCycleViewHolder.ClassRoomCycleItemListener {

    private lateinit var recyclerView: RecyclerView
    private lateinit var classRoomCycleAdapter: ClassRoomCycleAdapter

    private lateinit var selectedClassRoomLevel: ClassRoomLevel
    private lateinit var mClassRoomList: ArrayList<ClassRoomLevel>

    companion object {
        val KEY_LEVEL_SUBJECT = "level_subject"
        val KEY_LEVEL_SUBJECT_LIST = "level_subject_list"
    }

    /**
     * Only a local shorthand for putExtra with a Parcelable value; it is visible inside this
     * activity alone.
     */
    private fun Intent.putParcelableExtraLevel(key: String, value: Parcelable) {
        putExtra(key, value)
    }

    /**
     * Called through the view holder's listener interface. The tapped level travels as a
     * Parcelable under the lesson activity's own key, so that activity must read the same key.
     */
    override fun onClassRoomCycleItemClicked(classRoom: ClassRoomLevel) {
        val intent = Intent(this, ClassRoomLessonActivity::class.java)

        intent.putParcelableExtraLevel(ClassRoomLessonActivity.KEY_CLASS_ROOM_NAME, classRoom)

        startActivity(intent)
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_level_subject_list)

        recyclerView = findViewById<RecyclerView>(R.id.level_subject_list_recyclerview)

        if (intent.hasExtra(KEY_LEVEL_SUBJECT)) {
            selectedClassRoomLevel = intent.getParcelableExtra<ClassRoomLevel>(KEY_LEVEL_SUBJECT)!!
            // The level carries a string resource id rather than text, so the title follows the
            // device language.
            title = getString(selectedClassRoomLevel.classRoomNameId)
        }

        if (intent.hasExtra(KEY_LEVEL_SUBJECT_LIST)) {
            // The cast gives the lateinit field its ArrayList type from the list returned by
            // getParcelableArrayListExtra.
            mClassRoomList = intent.getParcelableArrayListExtra<ClassRoomLevel>(KEY_LEVEL_SUBJECT_LIST) as ArrayList<ClassRoomLevel>
        }


        // Both lateinit fields above are read from here on, so they must have been filled from the
        // intent extras by this point.
        classRoomCycleAdapter = ClassRoomCycleAdapter(this, selectedClassRoomLevel)

        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        // The adapter receives its list before it is attached to the RecyclerView, and both steps
        // run on the main thread.
        GlobalScope.launch(Dispatchers.Main) {
            classRoomCycleAdapter.setClassRoomList(mClassRoomList)

            recyclerView.adapter = classRoomCycleAdapter
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow finishes this activity and returns to the screen that launched it.
        if (item.itemId == android.R.id.home) {
            finish()
        }

        return super.onOptionsItemSelected(item)
    }
}
