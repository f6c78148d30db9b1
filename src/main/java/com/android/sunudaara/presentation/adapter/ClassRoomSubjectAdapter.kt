/*
 * Renders ClassRoomLessons in a RecyclerView with the item_class_room_subject layout.
 * setClassRoomSubjectList installs the data. onBindViewHolder then gives
 * ClassRoomSubjectViewHolder the shared listener together with the lesson at the bound position.
 */
package com.android.sunudaara.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.holder.ClassRoomSubjectViewHolder
import com.android.sunudaara.presentation.model.ClassRoomLessons

import java.util.ArrayList

class ClassRoomSubjectAdapter(listener:ClassRoomSubjectViewHolder.ClassRoomSubjectItemListener) : RecyclerView.Adapter<ClassRoomSubjectViewHolder>() {
    /**
     * Unset until setClassRoomSubjectList is called; any count or bind before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var classRoomSubjectList:ArrayList<ClassRoomLessons>
    private var classRoomSubjectItemListener = listener

    override fun getItemCount(): Int {
        return classRoomSubjectList.size
    }

    override fun onBindViewHolder(holder: ClassRoomSubjectViewHolder, position: Int) {
        holder.bind(classRoomSubjectItemListener,classRoomSubjectList[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassRoomSubjectViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_class_room_subject,parent,false)

        return ClassRoomSubjectViewHolder(view)
    }


    /**
     * This keeps a reference to the caller's list, so later edits to that list are what the next
     * bind reads.
     */
    fun setClassRoomSubjectList (mClassRoomSubjectList:ArrayList<ClassRoomLessons>){
        this.classRoomSubjectList = mClassRoomSubjectList
    }
}
