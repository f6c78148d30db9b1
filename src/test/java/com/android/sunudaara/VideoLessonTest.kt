/*
 * Binds the video list adapter to a real row inside a Robolectric activity and checks that the row
 * shows its title. It also checks that the row's YouTube player cues the bound video once it is
 * ready, and cues another video after the row is rebound. The ready signal from the page is faked
 * by reaching the player through reflection and calling each listener's onReady.
 */
package com.android.sunudaara

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.android.sunudaara.presentation.adapter.VideoLessonAdapter
import com.android.sunudaara.presentation.model.SubjectCategory
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.WebViewYouTubePlayer
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoLessonTest {

    @Test
    fun videoRowShowsItsTitleAndCuesItsVideoOnceThePlayerIsReady() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val adapter = VideoLessonAdapter()
        adapter.setVideos(arrayListOf(SubjectCategory("Les fractions", "fractionsVideoId"), SubjectCategory("Le cercle", "cercleVideoId")))
        // The FrameLayout parent gives the inflated row layout params, and view type 0 is passed.
        val holder = adapter.onCreateViewHolder(FrameLayout(activity), 0)
        adapter.onBindViewHolder(holder, 0)
        // itemCount follows the size of the list given to setVideos, which here holds two videos.
        assertEquals(2, adapter.itemCount)
        assertEquals("Les fractions", holder.itemView.findViewById<TextView>(R.id.item_youtube_video_title).text.toString())

        // The player's web view tells its listeners that it is ready, as the YouTube page would.
        val playerView = holder.itemView.findViewById<YouTubePlayerView>(R.id.item_youtube_video_player_view)
        // The player view's private field is read by name, so this must match the library's field.
        val legacy = YouTubePlayerView::class.java.getDeclaredField("legacyTubePlayerView")
            .apply { isAccessible = true }.get(playerView)
        // The getter is Kotlin-internal, so it can only be reached by its module-mangled JVM name.
        val player = legacy.javaClass.getMethod("getYouTubePlayer\$core_release").invoke(legacy) as WebViewYouTubePlayer
        // The listeners are copied first, so a listener that changes the set while handling
        // onReady does not disturb the loop.
        player.getListeners().toList().forEach { it.onReady(player) }
        // The condition is true at once, so this runs the main looper for one 20 ms step and lets
        // the work posted on ready take place.
        waitUntil { true }
        val fullscreen = playerView.findViewById<View>(com.pierfrancescosoffritti.androidyoutubeplayer.R.id.fullscreen_button)
        assertEquals(View.VISIBLE, fullscreen.visibility)
        // lastLoadedUrl holds the last script the player loaded. It is passed as the failure
        // message so that a mismatch shows it.
        assertTrue(shadowOf(player).lastLoadedUrl, shadowOf(player).lastLoadedUrl.contains("cueVideo('fractionsVideoId'"))

        // The row, recycled for another video, cues it on its ready player.
        adapter.onBindViewHolder(holder, 1)
        waitUntil { true }
        assertTrue(shadowOf(player).lastLoadedUrl, shadowOf(player).lastLoadedUrl.contains("cueVideo('cercleVideoId'"))
    }
}
