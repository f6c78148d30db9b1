/*
 * Shows one classroom level as a clickable row in a RecyclerView list and forwards taps to a
 * listener. The click handler is set once at construction, while bind supplies the level and
 * listener that later clicks report, so a recycled row reports whatever was bound last.
 */
package com.android.sunudaara.presentation.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.model.ClassRoomLevel

class ClassRoomCycleViewHolder(
    itemView: View,
    val classRoomLevel: ClassRoomLevel
): RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Both lateinit fields are set only by bind, so a click before the first bind would throw.
     */
    private lateinit var classRoomCycleItemListener: ClassRoomCycleItemListener
    private lateinit var classRoom: ClassRoomLevel

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(
        mClassRoom: ClassRoomLevel,
        listener: ClassRoomCycleItemListener
    ) {
        this.classRoomCycleItemListener = listener
        classRoom = mClassRoom

        val classRoomTextView = itemView.findViewById<TextView>(R.id.class_room_cycle_name)
        classRoomTextView.text = itemView.context.getString(classRoom.classRoomNameId)

    }

    override fun onClick(v: View?) {
        classRoomCycleItemListener.onClassRoomCycleItemClicked(classRoom)
    }

    interface ClassRoomCycleItemListener {
        fun onClassRoomCycleItemClicked(classRoom: ClassRoomLevel)
    }


}
