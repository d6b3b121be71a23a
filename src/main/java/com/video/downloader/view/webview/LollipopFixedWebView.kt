/*
 * A WebView built from XML attributes whose setOverScrollMode swallows any Throwable from the
 * framework implementation instead of passing it on.
 */
package com.video.downloader.view.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class LollipopFixedWebView(context: Context, attributes: AttributeSet) :
    WebView(context, attributes) {
    override fun setOverScrollMode(overScrollMode: Int) {
        try {
            super.setOverScrollMode(overScrollMode)
        } catch (th: Throwable) {
        }
    }
}
