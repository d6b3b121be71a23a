package com.video.downloader

import android.app.Application
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.video.downloader.view.webview.CustomWebView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BuildTest {
    @Test
    fun appResourcesAndWebViewLoad() {
        val context = RuntimeEnvironment.getApplication()
        assertEquals("Video Downloader", context.getString(com.all.social.video.downloader.R.string.app_name))
        val webView = CustomWebView(context)
        webView.overScrollMode = View.OVER_SCROLL_NEVER
        assertEquals(View.OVER_SCROLL_NEVER, webView.overScrollMode)
    }
}
