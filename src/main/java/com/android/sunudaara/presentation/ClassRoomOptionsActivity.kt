/*
 * Shows a vertical, divider-separated list of classroom options and lets the user toggle each
 * option's favorite flag. On create, the options are read through ClassRoomOptionsUsesCases on the
 * IO dispatcher, then handed to the adapter on the main thread. Item clicks come back from the
 * view holder through onClassRoomOptionItemClicked. That method saves the toggled flag through the
 * same use cases. The OK button and the action-bar up arrow both close the screen.
 */
package com.android.sunudaara.presentation

import android.os.Bundle
import android.view.MenuItem
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.sunudaara.R
import com.android.sunudaara.domain.usescases.ClassRoomOptionsUsesCases
import com.android.sunudaara.presentation.adapter.ClassRoomOptionsAdapter
import com.android.sunudaara.presentation.holder.ClassRoomOptionsViewHolder
import com.android.sunudaara.presentation.model.ClassRoomOptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ClassRoomOptionsActivity : AppCompatActivity(), ClassRoomOptionsViewHolder.ClassRoomOptionItemListener {

    private lateinit var classRoomRecyclerView: RecyclerView
    private lateinit var classRoomAdapter: ClassRoomOptionsAdapter



    /**
     * Re-reads the option by classRoomId first; if that lookup returns null, nothing is written.
     * Otherwise the flag on the clicked object (not on the fetched copy) is flipped, e.g. true
     * becomes false, and that object is saved.
     */
    override fun onClassRoomOptionItemClicked(classRoomOption: ClassRoomOptions) {
        GlobalScope.launch(Dispatchers.Main) {
            val updatedClassRoomOption = withContext(Dispatchers.IO) {
                ClassRoomOptionsUsesCases.getInstance(this@ClassRoomOptionsActivity)
                    .getClassRoomOption(classRoomOption.classRoomId)
            }
            updatedClassRoomOption?.let {
                withContext(Dispatchers.IO) {
                    if (classRoomOption.favorite) {
                        classRoomOption.favorite = false
                        ClassRoomOptionsUsesCases.getInstance(this@ClassRoomOptionsActivity)
                            .updateClassRoomOption(classRoomOption)
                    } else {
                        classRoomOption.favorite = true
                        ClassRoomOptionsUsesCases.getInstance(this@ClassRoomOptionsActivity)
                            .updateClassRoomOption(classRoomOption)
                    }
                }
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_class_room_options)
        title = getString(R.string.label_add_class_room_shortcut)


        classRoomRecyclerView = findViewById(R.id.class_room_options_recyclerview)
        classRoomRecyclerView.addItemDecoration(DividerItemDecoration(classRoomRecyclerView.context, LinearLayoutManager.VERTICAL))
        classRoomRecyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // Passing this as the listener routes row clicks to onClassRoomOptionItemClicked.
        classRoomAdapter = ClassRoomOptionsAdapter(this)

        // Stays empty when the use case returns null, so the adapter then receives an empty list.
        var classRoomOptions = arrayListOf<ClassRoomOptions>()
        GlobalScope.launch(Dispatchers.Main) {
            val list = withContext(Dispatchers.IO) {
                ClassRoomOptionsUsesCases.getInstance(this@ClassRoomOptionsActivity).getClassRoomOptions()
            }
            list?.let {
                // The returned list must be an ArrayList at runtime or this cast throws.
                classRoomOptions = it as ArrayList<ClassRoomOptions>
            }
            classRoomAdapter.setClassRoomSubjectList(classRoomOptions)
            // The adapter is attached only once the data has been set on it.
            classRoomRecyclerView.adapter = classRoomAdapter
        }

        findViewById<Button>(R.id.class_room_options_ok_button).setOnClickListener {
            finish()
        }

        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow finishes the activity, and the item is still passed to the superclass
        // afterwards.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
