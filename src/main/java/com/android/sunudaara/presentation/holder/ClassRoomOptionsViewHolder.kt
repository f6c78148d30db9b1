/*
 * Shows one classroom option row with its name and a check or uncheck icon, and reports taps to a
 * listener. bind draws the icon from the option's favorite flag. onClick notifies the listener
 * first and then redraws the icon itself, without waiting for a new bind.
 */
package com.android.sunudaara.presentation.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.model.ClassRoomOptions

class ClassRoomOptionsViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * Set only in bind, which must run before any click.
     */
    private lateinit var classRoomOptionItemListener: ClassRoomOptionItemListener
    private lateinit var classRoomOption: ClassRoomOptions

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(listener: ClassRoomOptionItemListener, mClassRoomOption: ClassRoomOptions) {
        classRoomOptionItemListener = listener
        classRoomOption = mClassRoomOption

        val classRoomLessonOption = itemView.findViewById<TextView>(R.id.item_class_room_name)
        classRoomLessonOption.text = itemView.context.getString(classRoomOption.classRoomId)

        if (classRoomOption.favorite)
            itemView.findViewById<ImageView>(R.id.item_class_room_checked)
                .setImageResource(R.drawable.ic_baseline_check_24)
        else
            itemView.findViewById<ImageView>(R.id.item_class_room_checked)
                .setImageResource(R.drawable.ic_baseline_uncheck_24)

    }

    override fun onClick(v: View?) {
        classRoomOptionItemListener.onClassRoomOptionItemClicked(classRoomOption)
        // The icon shown is the inverse of favorite as read after the listener returns. With
        // favorite false the check icon is shown, and with true the uncheck icon, which is the
        // reverse of what bind draws for the same flag.
        if (!classRoomOption.favorite)
            itemView.findViewById<ImageView>(R.id.item_class_room_checked)
                .setImageResource(R.drawable.ic_baseline_check_24)
        else
            itemView.findViewById<ImageView>(R.id.item_class_room_checked)
                .setImageResource(R.drawable.ic_baseline_uncheck_24)
    }

    interface ClassRoomOptionItemListener {
        fun onClassRoomOptionItemClicked(classRoomOption: ClassRoomOptions)
    }
}
