/*
 * Binds SubjectCategory entries to item_youtube_video rows in a RecyclerView. The rows take no
 * listener. setVideos replaces the backing list, and each bind passes only the item at that
 * position to VideoLessonViewHolder.
 */
package com.android.sunudaara.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.holder.VideoLessonViewHolder
import com.android.sunudaara.presentation.model.SubjectCategory

import java.util.ArrayList

class VideoLessonAdapter:RecyclerView.Adapter<VideoLessonViewHolder>() {
    /**
     * This starts as an empty list, so the adapter reports zero items until setVideos is called,
     * instead of throwing.
     */
    private var videos = ArrayList<SubjectCategory>()
    override fun getItemCount(): Int {
        return videos.size
    }

    override fun onBindViewHolder(holder: VideoLessonViewHolder, position: Int) {
        holder.bind(videos[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VideoLessonViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_youtube_video,parent,false)
        return VideoLessonViewHolder(view)
    }

    fun setVideos(videosList:ArrayList<SubjectCategory>){
        // This swaps in the caller's list object itself; the previous list is dropped.
        videos = videosList
    }
}
