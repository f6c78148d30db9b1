/*
 * Shows one lesson as a row with a name from a string resource and an image from a drawable
 * resource, and passes the lesson to a listener on tap. The listener and lesson are replaced on
 * every bind, while the click handler stays the one set in init.
 */
package com.android.sunudaara.presentation.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.model.ClassRoomLessons

class ClassRoomSubjectViewHolder(itemView: View):
    RecyclerView.ViewHolder(itemView), View.OnClickListener {

    /**
     * These are lateinit, so bind must run before the first click.
     */
    private lateinit var classRoomSubjectItemListener: ClassRoomSubjectItemListener
    private lateinit var classRoomSubject: ClassRoomLessons

    init {
        itemView.setOnClickListener(this)
    }

    fun bind(listener: ClassRoomSubjectItemListener, subject: ClassRoomLessons) {
        classRoomSubjectItemListener = listener
        classRoomSubject = subject

        val classRoomSubjectName = itemView.findViewById<TextView>(R.id.class_room_subject_name)
        classRoomSubjectName.text = itemView.context.getString(classRoomSubject.subjetId)

        val classRoomSubjectImage = itemView.findViewById<ImageView>(R.id.class_room_subject_image)
        // imageRes is passed to setImageResource, so it must be a drawable resource id.
        classRoomSubjectImage.setImageResource(classRoomSubject.imageRes)
    }

    override fun onClick(v: View?) {
        classRoomSubjectItemListener.onClassRoomSubjectItemClicked(classRoomSubject)
    }

    interface ClassRoomSubjectItemListener {
        fun onClassRoomSubjectItemClicked(subject: ClassRoomLessons)
    }


}
