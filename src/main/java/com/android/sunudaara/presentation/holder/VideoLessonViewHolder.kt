package com.android.sunudaara.presentation.holder

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.android.sunudaara.R
import com.android.sunudaara.presentation.model.SubjectCategory
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import com.pierfrancescosoffritti.androidyoutubeplayer.core.ui.DefaultPlayerUiController

/**
 * Row holder that shows a titled video in an embedded YouTube player.
 */
class VideoLessonViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    fun bind(video: SubjectCategory) {
        itemView.findViewById<TextView>(R.id.item_youtube_video_title).text = video.name

        val youTubePlayerView =
            itemView.findViewById<YouTubePlayerView>(R.id.item_youtube_video_player_view)
        // A new player listener is added on each bind, so a recycled row gathers listeners that
        // each cue their own video once the player is ready.
        youTubePlayerView.addYouTubePlayerListener(object :
            AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The player's own controls, with the fullscreen button, exist once it is ready.
                val playerUiController = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)
                playerUiController.showFullscreenButton(true)
                youTubePlayerView.setCustomPlayerUi(playerUiController.rootView)
                // Cueing loads the video without playing it; it starts at 0 seconds. video.data is
                // used as the video id.
                youTubePlayer.cueVideo(video.data, 0f)
            }
        })
    }
}
