/*
 * Shows a subject category's name as a clickable list row and reports taps with the bound
 * category. The click handler is registered once in init, and each bind replaces the listener and
 * category it reports, so a recycled row reports its latest data.
 */
package com.android.sunudaara.presentation.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.model.SubjectCategory

class ClassRoomSubjectCategoryViewHolder(itemView: View) :
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Both fields are lateinit and set only in bind, so a tap before the first bind would throw.
     */
    private lateinit var classRoomSubjectCategoryListener: ClassRoomSubjectCategoryListener
    private lateinit var subjectCategory: SubjectCategory

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(
        listener: ClassRoomSubjectCategoryListener,
        mSubjectCategory: SubjectCategory
    ) {
        classRoomSubjectCategoryListener = listener
        subjectCategory = mSubjectCategory

        val subjectCategoryNameTextView =
            itemView.findViewById<TextView>(R.id.item_class_room_subject_category_title)
        subjectCategoryNameTextView.text = mSubjectCategory.name
    }

    override fun onClick(v: View?) {
        classRoomSubjectCategoryListener
            .onItemClassRoomSubjectCategoryClicked(subjectCategory)
    }

    interface ClassRoomSubjectCategoryListener {
        fun onItemClassRoomSubjectCategoryClicked(subjectCategory: SubjectCategory)
    }
}
