/*
 * Shows a plain subject string as a clickable row, reusing the subject category title view, and
 * hands the same string to a listener on tap.
 */
package com.android.sunudaara.presentation.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R

class ClassRoomSubjectListViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

    private lateinit var classRoomSubjectListListener: ClassRoomSubjectListListener
    /**
     * Holds the last bound string. It and the listener are lateinit, so bind must come before any
     * click.
     */
    private lateinit var item: String

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(
        listener: ClassRoomSubjectListListener,
        mSubject: String
    ) {
        classRoomSubjectListListener = listener
        item = mSubject

        val subjectCategoryNameTextView =
            itemView.findViewById<TextView>(R.id.item_class_room_subject_category_title)
        subjectCategoryNameTextView.text = item
    }

    override fun onClick(v: View?) {
        classRoomSubjectListListener
            .onItemClassRoomSubjectListClicked(item)
    }

    interface ClassRoomSubjectListListener {
        fun onItemClassRoomSubjectListClicked(item: String)
    }
}
