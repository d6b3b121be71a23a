/*
 * A grid layout manager that holds a download list adapter and installs its own span-size lookup,
 * built from itself and the column count.
 */
package com.video.downloader.adapter

import android.content.Context

import androidx.recyclerview.widget.GridLayoutManager

import unnamed.DownloadListAdapter
import unnamed.MediaSpanSizeLookup

class DownloadMediaInfoTaskAdapter {
    class MediaInfoGridLayoutManager(
        context: Context,
        cols: Int,
        val spanProvider: DownloadListAdapter
    ) : GridLayoutManager(context, cols) {
        init {
            spanSizeLookup = MediaSpanSizeLookup(this, cols)
        }
    }
}
