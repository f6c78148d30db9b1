/*
 * Shows the lesson titles of one subject in a vertical list and opens a details screen when a
 * title is tapped. onCreate reads the subject from the launching intent, sets up the list and
 * pull-to-refresh, and calls refresh with a force flag from syncData. syncData compares a
 * timestamp kept in private preferences against a one-day threshold. refresh fetches lessons on
 * the IO dispatcher, then on the main thread turns them into titles, hands them to the adapter and
 * toggles an empty-list message. subjectData is set only when the intent carries the subject
 * extra, and both refresh and the click handler read it.
 */
package com.android.sunudaara.presentation

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.android.sunudaara.R
import com.android.sunudaara.domain.usescases.LessonsUsesCases
import com.android.sunudaara.presentation.adapter.ClassRoomSubjectListAdapter
import com.android.sunudaara.presentation.holder.ClassRoomSubjectListViewHolder
import com.android.sunudaara.presentation.model.SubjectCategory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SubjectListActivity : AppCompatActivity(),
    ClassRoomSubjectListViewHolder.ClassRoomSubjectListListener {
    private lateinit var recyclerView: RecyclerView
    private lateinit var subjectCategory: SubjectCategory
    private lateinit var subjectData: String
    private lateinit var classRoomSubjectListAdapter: ClassRoomSubjectListAdapter
    /**
     * Preference key under which the time of the last forced sync is stored.
     */
    private val LAST_UPDATE_TIME = "lastSync"
    // One day in milliseconds
    private val SYNC_THRESHOLD = 86400000
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    /**
     * When nothing is stored, the default is now minus the threshold, so the first syncData check
     * passes and the first load forces an update.
     */
    private fun getLastUpdateTime(): Long {
        val prefs = getSharedPreferences()
        return prefs!!.getLong(LAST_UPDATE_TIME, System.currentTimeMillis() - SYNC_THRESHOLD)
    }

    /**
     * The preferences file is named after this class's fully qualified name and opened in private
     * mode.
     */
    private fun getSharedPreferences(): SharedPreferences? = getSharedPreferences(
        SubjectListActivity::class.java.name, android.content.Context.MODE_PRIVATE
    )

    private fun refresh(enableForceUpdate: Boolean) {
        // Runs on the main dispatcher so the adapter and views can be touched once withContext
        // returns.
        GlobalScope.launch(Dispatchers.Main) {
            // The enableForceUpdate flag is passed to getLessons unchanged.
            val lessonsList = withContext(Dispatchers.IO) {
                LessonsUsesCases.getInstance(this@SubjectListActivity).getLessons(
                    subjectData,
                    enableForceUpdate
                )
            }
            val lessonTittles = ArrayList<String>()
            for (lesson in lessonsList) {
                // Each title is asserted non-null, so a lesson without a title throws here.
                lessonTittles.add(lesson.title!!)
            }
            classRoomSubjectListAdapter.setClassSubjectCategoryList(lessonTittles)
            recyclerView.adapter = classRoomSubjectListAdapter
            val classRoomSubjetListEmptyMsg = findViewById<TextView>(R.id.class_room_subjet_list_empty_msg)
            // The empty message shows only when no titles came back.
            classRoomSubjetListEmptyMsg.visibility = if (lessonTittles.size == 0) View.VISIBLE else View.GONE
            // The spinner of a pull to refresh goes once the lessons are shown.
            swipeRefreshLayout.isRefreshing = false
        }
    }

    private fun setLastUpdateTime(lastSync: Long) {
        val prefs = getSharedPreferences()
        prefs!!.edit().putLong(LAST_UPDATE_TIME, lastSync).apply()
    }

    // Returns true (and records the time) when the last sync is older than SYNC_THRESHOLD
    private fun syncData(): Boolean {
        // For example, a sync recorded at 10:00 gives false at 09:00 the next day, 23 hours later,
        // and true from 10:00 onward.
        return if (getLastUpdateTime() <= System.currentTimeMillis() - SYNC_THRESHOLD) {
            // The time is saved when the decision is made, before refresh runs. The next forced
            // load from onCreate then waits a full day from this moment.
            setLastUpdateTime(System.currentTimeMillis())
            true
        } else {
            false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_subject_list)
        recyclerView = findViewById(R.id.class_room_subjet_list_recycleview)
        swipeRefreshLayout = findViewById(R.id.lessons_swipe_refresh)
        swipeRefreshLayout.setColorSchemeColors(
            ContextCompat.getColor(this, R.color.colorPrimary)
        )
        // A pull always forces an update and leaves the stored sync time unchanged.
        swipeRefreshLayout.setOnRefreshListener {
            refresh(true)
        }

        if (intent.hasExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME)) {
            subjectCategory =
                intent.getParcelableExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME)!!
            title = subjectCategory.name
            subjectData = subjectCategory.data
        }
        val dividerItemDecoration = DividerItemDecoration(
            recyclerView.context,
            DividerItemDecoration.VERTICAL
        )
        recyclerView.addItemDecoration(dividerItemDecoration)
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        // The adapter must exist before refresh, because its coroutine fills and attaches it.
        classRoomSubjectListAdapter = ClassRoomSubjectListAdapter(this)
        // The first load forces an update only when a day has passed since the last recorded sync.
        refresh(syncData())
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }

    /**
     * Passes the tapped title and the subject's data on, using the keys defined by
     * ClassRoomSubjectListActivity.
     */
    override fun onItemClassRoomSubjectListClicked(item: String) {
        val intentSubjectDetail = Intent(this, SubjectDetailsActivity::class.java)
        intentSubjectDetail.putExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME, item)
        intentSubjectDetail.putExtra(
            ClassRoomSubjectListActivity.KEY_SUBJECT_DATA,
            subjectData)
        startActivity(intentSubjectDetail)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up arrow closes this screen, and the call still goes on to super, whose result is
        // returned.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
