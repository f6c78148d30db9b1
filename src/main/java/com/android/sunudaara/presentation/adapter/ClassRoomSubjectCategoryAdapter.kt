/*
 * Lists SubjectCategory items in a RecyclerView with the item_class_room_subject_category layout.
 * setClassSubjectCategoryList stores the data. Every bind passes one shared listener and the
 * category at that position to ClassRoomSubjectCategoryViewHolder, so all rows report to the same
 * listener.
 */
package com.android.sunudaara.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.holder.ClassRoomSubjectCategoryViewHolder
import com.android.sunudaara.presentation.model.SubjectCategory

import java.util.ArrayList

class ClassRoomSubjectCategoryAdapter(listener:ClassRoomSubjectCategoryViewHolder.ClassRoomSubjectCategoryListener) : RecyclerView.Adapter<ClassRoomSubjectCategoryViewHolder>() {
    /**
     * This is lateinit, so setClassSubjectCategoryList has to run before RecyclerView calls
     * getItemCount.
     */
    private lateinit var classSubjectCategoryList: ArrayList<SubjectCategory>

    private var classRoomSubjectCategoryItemListener = listener

    override fun getItemCount(): Int {
        return classSubjectCategoryList.size
    }

    override fun onBindViewHolder(holder: ClassRoomSubjectCategoryViewHolder, position: Int) {
        holder.bind(classRoomSubjectCategoryItemListener,classSubjectCategoryList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassRoomSubjectCategoryViewHolder {
        // ClassRoomSubjectListAdapter inflates this same layout for its rows.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_class_room_subject_category,parent,false)
        return ClassRoomSubjectCategoryViewHolder(view)
    }


    fun setClassSubjectCategoryList (subjectCategoryList:ArrayList<SubjectCategory>){
        this.classSubjectCategoryList = subjectCategoryList
    }
}
