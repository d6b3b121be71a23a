/*
 * Acts as a plain WebView, except that setOverScrollMode catches and discards any Throwable from
 * the framework call, so callers never see that call fail.
 */
package com.video.downloader.view.webview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

class CustomWebView : WebView {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    override fun setOverScrollMode(overScrollMode: Int) {
        try {
            super.setOverScrollMode(overScrollMode)
        } catch (th: Throwable) {
        }
    }
}
