/*
 * Checks under Robolectric that the launcher's splash starts the main screen only once its timeout
 * has passed, and that it does so in a new task that replaces the old one.
 */
package com.android.sunudaara

import android.content.Intent
import android.os.Looper
import com.android.sunudaara.presentation.LauncherActivity
import com.android.sunudaara.presentation.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun splashStartsMainActivityInANewClearedTask() {
        val launcher = Robolectric.buildActivity(LauncherActivity::class.java).setup().get()
        // Idling the main looper to 100 ms short of the timeout leaves the delayed start not yet
        // run, so no activity may have been started.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(LauncherActivity.SPALSH_TIME_OUT - 100))
        assertNull(shadowOf(launcher).peekNextStartedActivity())

        // The last 100 ms reach the timeout exactly, so the delayed start runs now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        val started = shadowOf(launcher).nextStartedActivity
        assertEquals(MainActivity::class.java.name, started.component!!.className)
        val flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Masking with both flags checks that each flag is set and ignores any other flags the
        // intent carries.
        assertEquals(flags, started.flags and flags)
    }
}
