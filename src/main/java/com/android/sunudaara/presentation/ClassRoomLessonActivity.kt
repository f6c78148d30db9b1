/*
 * Shows the subject menu for one classroom level passed in through the launching intent. It reads
 * the level from the extras, titles the screen with that level's name, places
 * ClassRoomSubjectMenuFragment in the container and enables the up arrow, in that order.
 */
package com.android.sunudaara.presentation

import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity

import com.android.sunudaara.R
import com.android.sunudaara.presentation.fragment.ClassRoomSubjectMenuFragment
import com.android.sunudaara.presentation.model.ClassRoomLevel

class ClassRoomLessonActivity : AppCompatActivity() {

    private lateinit var classRoomLevel: ClassRoomLevel

    companion object {
        /**
         * The extra under this key carries a parcelable ClassRoomLevel, not plain text.
         */
        val KEY_CLASS_ROOM_NAME = "class_room_name"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_room_lesson)

        if (intent.hasExtra(KEY_CLASS_ROOM_NAME)) {
            classRoomLevel = intent.getParcelableExtra(KEY_CLASS_ROOM_NAME)!!
            // classRoomNameId is a string resource id, resolved here into the displayed title.
            title = getString(classRoomLevel.classRoomNameId)
        }

        val transaction = supportFragmentManager.beginTransaction()
        // replace keeps a single fragment in the container, and the fragment receives the level
        // through its constructor.
        transaction.replace(R.id.fragment_class_room_lesson_container, ClassRoomSubjectMenuFragment(classRoomLevel))
        transaction.commit()

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {

        when(item.itemId) {
            // The action bar up arrow ends this activity, returning to whatever screen lies
            // beneath it on the back stack.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
