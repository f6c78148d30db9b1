/*
 * Shows the launcher layout for a fixed 1.5 seconds, then replaces it with MainActivity in a fresh
 * task using a fade transition.
 */
package com.android.sunudaara.presentation

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import com.android.sunudaara.R

class LauncherActivity : AppCompatActivity() {

    companion object {
        const val SPALSH_TIME_OUT = 1500L
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_launcher)
        // Posted on the main looper, so the start runs on the UI thread after the delay.
        Handler(Looper.getMainLooper()).postDelayed({
            val intent = Intent(this@LauncherActivity, MainActivity::class.java)
            // CLEAR_TASK together with NEW_TASK removes this screen from the back stack, so Back
            // never returns here.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            startActivity(intent)
            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out)
        }, SPALSH_TIME_OUT)
    }
}
