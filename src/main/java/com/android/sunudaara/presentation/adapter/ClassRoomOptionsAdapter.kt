/*
 * Shows ClassRoomOptions items in a RecyclerView using the item_class_room layout. The list
 * arrives through setClassRoomSubjectList. Each bind hands the single shared listener and the item
 * at that position to ClassRoomOptionsViewHolder.
 */
package com.android.sunudaara.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.holder.ClassRoomOptionsViewHolder
import com.android.sunudaara.presentation.model.ClassRoomOptions

import java.util.ArrayList

class ClassRoomOptionsAdapter(listener: ClassRoomOptionsViewHolder.ClassRoomOptionItemListener) : RecyclerView.Adapter<ClassRoomOptionsViewHolder>() {
    /**
     * Must be assigned through setClassRoomSubjectList before the adapter is attached, because
     * getItemCount reads it and an unset lateinit throws.
     */
    private lateinit var classRoomOptions:ArrayList<ClassRoomOptions>
    private var classRoomOptionItemListener = listener

    override fun getItemCount(): Int {
        return classRoomOptions.size
    }

    override fun onBindViewHolder(holder: ClassRoomOptionsViewHolder, position: Int) {
        // The argument order here is listener first, then item, which is the reverse of
        // ClassRoomCycleAdapter.
        holder.bind(classRoomOptionItemListener,classRoomOptions[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassRoomOptionsViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_class_room,parent,false)
        return ClassRoomOptionsViewHolder(view)
    }


    fun setClassRoomSubjectList (mclassRoomOptions:ArrayList<ClassRoomOptions>){
        this.classRoomOptions = mclassRoomOptions
    }
}
