/*
 * Feeds a RecyclerView with ClassRoomLevel entries. The caller supplies the list through
 * setClassRoomList. onCreateViewHolder inflates item_class_room_cycle and gives each holder the
 * adapter's constructor classRoomLevel. onBindViewHolder passes the item at each position, plus
 * the one shared listener, to the holder. The list must be set before RecyclerView first asks for
 * the item count.
 */
package com.android.sunudaara.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.holder.ClassRoomCycleViewHolder
import com.android.sunudaara.presentation.model.ClassRoomLevel

import java.util.ArrayList

/**
 * Classroom cycle adapter, this will display the different cycles
 */
class ClassRoomCycleAdapter(listener: ClassRoomCycleViewHolder.ClassRoomCycleItemListener,
                            val classRoomLevel: ClassRoomLevel) : RecyclerView.Adapter<ClassRoomCycleViewHolder>() {
    /**
     * This is the caller's list object itself, not a copy; reading it before setClassRoomList runs
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var classRoomList : ArrayList<ClassRoomLevel>
    private var classRoomCycleItemListener = listener

    override fun getItemCount(): Int {
        return classRoomList.size
    }

    override fun onBindViewHolder(holder: ClassRoomCycleViewHolder, position: Int) {
        holder.bind(this.classRoomList[position],classRoomCycleItemListener)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ClassRoomCycleViewHolder {
        //Inflate the view
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_class_room_cycle,parent,false)
        // Every holder receives the same constructor-level classRoomLevel, whatever item it is
        // later bound to.
        return ClassRoomCycleViewHolder(view,classRoomLevel)
    }

    fun setClassRoomList (mClassRoomList: ArrayList<ClassRoomLevel>){
        this.classRoomList = mClassRoomList
    }
}
