package com.android.sunudaara.presentation.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.android.sunudaara.R
import com.android.sunudaara.domain.usescases.LessonsUsesCases
import com.android.sunudaara.presentation.ClassRoomSubjectListActivity
import com.android.sunudaara.presentation.SubjectDetailsActivity
import com.android.sunudaara.presentation.adapter.ClassRoomSubjectListAdapter
import com.android.sunudaara.presentation.holder.ClassRoomSubjectListViewHolder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the titles of favorite lessons. Tapping a title opens its details, and the menu can clear
 * all favorites after a confirmation.
 */
class FavoriteFragment(context: Context? = null) : Fragment(),
    ClassRoomSubjectListViewHolder.ClassRoomSubjectListListener {
    // attribute: the given context, or the fragment's own when the system makes it again without
    // one to restore the screen
    private val mContext by lazy { context ?: requireContext() }
    private lateinit var recyclerView: RecyclerView
    private lateinit var classRoomSubjectListAdapter: ClassRoomSubjectListAdapter


    // override method
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This lets the fragment receive the delete-favorites menu item in onOptionsItemSelected.
        setHasOptionsMenu(true)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // create a view from inflate method
        return inflater.inflate(
            R.layout.fragment_favorite,
            container, false
        )
    }

    override fun onItemClassRoomSubjectListClicked(item: String) {
        // start activity detail with parameter
        val intent = Intent(mContext, SubjectDetailsActivity::class.java)
        // The details screen gets the selected title together with FAVORITE_TYPE, so it reads from
        // the favorites list.
        intent.putExtra(ClassRoomSubjectListActivity.KEY_SUBJECT_NAME, item)
        intent.putExtra(
            ClassRoomSubjectListActivity.KEY_SUBJECT_DATA,
            SubjectDetailsActivity.FAVORITE_TYPE
        )
        startActivity(intent)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // handle the delete favorites menu item
        if (item.itemId == R.id.menu_delete_favorites) {
            // ask for confirmation before deleting all favorites
            val builder = AlertDialog.Builder(mContext)
            builder.setMessage(R.string.label_delete_all_favorite_question)
            builder.setPositiveButton(R.string.label_ok) { dialog, _ ->
                // get current activity
                val currentActivity: Activity = activity!!
                // The snackbar is anchored to the activity's content root.
                val rootView = currentActivity.findViewById<View>(android.R.id.content)
                GlobalScope.launch(Dispatchers.Main) {
                    // dispatcher for io to clear the favorites
                    withContext(Dispatchers.IO) {
                        LessonsUsesCases.getInstance(mContext)
                            .clearLessons(SubjectDetailsActivity.FAVORITE_TYPE)
                    }
                    // The page may be gone by now: the favorites are cleared, with nothing to show.
                    if (view == null) return@launch
                    // This runs only after the IO clear has finished, so the reload reads the
                    // emptied favorites.
                    updateFavorites()
                    Snackbar.make(
                        rootView,
                        getText(R.string.label_delete_all_favorite_msg),
                        Snackbar.LENGTH_SHORT
                    ).show()
                }
            }
            builder.setNegativeButton(R.string.label_cancel) { dialog, _ ->
                dialog.cancel()
            }
            val alertDialog: AlertDialog = builder.create()
            alertDialog.show()

            // change the color button
            alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE)
                .setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
            // The dialog buttons are looked up after show(), once the dialog has created them.
            alertDialog.getButton(AlertDialog.BUTTON_POSITIVE)
                .setTextColor(ContextCompat.getColor(mContext, R.color.colorPrimary))
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onResume() {
        super.onResume()
        // Reloading on resume picks up favorites changed in the details screen.
        updateFavorites()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // get reference of recyclerView
        recyclerView = view.findViewById(R.id.favorite_recyclerview)
        val dividerItemDecoration =
            DividerItemDecoration(recyclerView.context, RecyclerView.VERTICAL)
        recyclerView.addItemDecoration(dividerItemDecoration)

        // set the layout to recyclerview and init the adapter as listener
        recyclerView.layoutManager = LinearLayoutManager(mContext)
        // The fragment is passed as the click listener, so row taps reach
        // onItemClassRoomSubjectListClicked.
        classRoomSubjectListAdapter = ClassRoomSubjectListAdapter(this)
        updateFavorites()
    }


    // private method
    private fun updateFavorites() {
        GlobalScope.launch(Dispatchers.Main) {
            // The lesson lookup runs on the IO dispatcher; the result comes back to the main
            // thread, where the adapter and views are touched.
            val lessonIO = withContext(Dispatchers.IO) {
                LessonsUsesCases.getInstance(mContext)
                    .getLessons(SubjectDetailsActivity.FAVORITE_TYPE, false)
            }
            // The page may be gone by now: then there is nothing to show them in.
            if (view == null) return@launch
            val titleList = ArrayList<String>()
            for (lesson in lessonIO) {
                // Every favorite lesson must have a title, because a null title throws here and
                // stops the whole refresh.
                titleList.add(lesson.title!!)
            }
            classRoomSubjectListAdapter.setClassSubjectCategoryList(titleList)
            recyclerView.adapter = classRoomSubjectListAdapter

            // update the favorite label empty instead of recyclerview
            val emptyLabel = view!!.findViewById<TextView>(R.id.favorite_msg_empty)
            // When there are no favorites, the empty message is shown in place of the list.
            emptyLabel.visibility = if (titleList.size == 0) View.VISIBLE else View.GONE
        }
    }
}
