/*
 * Displays plain String subject names in a RecyclerView. It reuses the subject-category row
 * layout. Data comes in through setClassSubjectCategoryList. Each bind passes the shared listener
 * and the string at that position to ClassRoomSubjectListViewHolder.
 */
package com.android.sunudaara.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.holder.ClassRoomSubjectListViewHolder

import java.util.ArrayList

class ClassRoomSubjectListAdapter(listener: ClassRoomSubjectListViewHolder.ClassRoomSubjectListListener) : RecyclerView.Adapter<ClassRoomSubjectListViewHolder>() {
    /**
     * This must be set before the adapter is used; an unset lateinit makes getItemCount throw.
     */
    private lateinit var subjectList: ArrayList<String>
    private var classRoomSubjectListItemListener = listener

    override fun getItemCount(): Int {
        return subjectList.size
    }

    override fun onBindViewHolder(holder: ClassRoomSubjectListViewHolder, position: Int) {
        holder.bind(classRoomSubjectListItemListener,subjectList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassRoomSubjectListViewHolder {
        // The layout is shared with ClassRoomSubjectCategoryAdapter, but the holder here binds a
        // String rather than a SubjectCategory.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_class_room_subject_category,parent,false)
        return ClassRoomSubjectListViewHolder(view)
    }

    fun setClassSubjectCategoryList (subjects:ArrayList<String>){
        this.subjectList = subjects
    }


}
