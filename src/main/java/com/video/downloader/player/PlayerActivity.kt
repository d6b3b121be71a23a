/*
 * Plays the URI from the "uri" extra in a full-screen VideoView and closes when playback
 * completes. launch builds the intent that opens it.
 */
package com.video.downloader.player

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.MediaController
import android.widget.VideoView

/** Plays a downloaded file full screen, with the platform's playback controls. */
class PlayerActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val uri = intent.getStringExtra(EXTRA_URI)
        // A null or empty extra finishes the activity before any content view is set.
        if (uri.isNullOrEmpty()) {
            finish()
            return
        }
        val videoView = VideoView(this)
        setContentView(videoView)
        videoView.setMediaController(MediaController(this).also { it.setAnchorView(videoView) })
        videoView.setVideoURI(Uri.parse(uri))
        videoView.setOnCompletionListener { finish() }
        videoView.start()
    }

    companion object {
        const val EXTRA_URI = "uri"

        /** Opens the player for the file at [uri] (a file or content URI). */
        @JvmStatic
        fun launch(context: Context, uri: String) {
            val intent = Intent(context, PlayerActivity::class.java).putExtra(EXTRA_URI, uri)
            // Starting an activity from a non-Activity context needs FLAG_ACTIVITY_NEW_TASK, or
            // the platform throws.
            if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }
    }
}
