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

    // The video id of the last bind, and the player once it is ready.
    private var videoId: String? = null
    private var readyPlayer: YouTubePlayer? = null

    fun bind(video: SubjectCategory) {
        itemView.findViewById<TextView>(R.id.item_youtube_video_title).text = video.name

        val youTubePlayerView =
            itemView.findViewById<YouTubePlayerView>(R.id.item_youtube_video_player_view)
        // The player listener is added on the first bind only: a recycled row cues its new video
        // on the player if it is ready, else its listener cues the last one once it is.
        val recycled = videoId != null
        videoId = video.data
        if (recycled) {
            readyPlayer?.cueVideo(video.data, 0f)
            return
        }
        youTubePlayerView.addYouTubePlayerListener(object :
            AbstractYouTubePlayerListener() {
            override fun onReady(youTubePlayer: YouTubePlayer) {
                // The player's own controls, with the fullscreen button, exist once it is ready.
                val playerUiController = DefaultPlayerUiController(youTubePlayerView, youTubePlayer)
                playerUiController.showFullscreenButton(true)
                youTubePlayerView.setCustomPlayerUi(playerUiController.rootView)
                // Cueing loads the video without playing it; it starts at 0 seconds. The last bound
                // video.data is used as the video id.
                readyPlayer = youTubePlayer
                youTubePlayer.cueVideo(videoId!!, 0f)
            }
        })
    }
}
