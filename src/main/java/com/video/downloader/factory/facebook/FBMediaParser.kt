package com.video.downloader.factory.facebook

import android.webkit.JavascriptInterface

import androidx.annotation.Keep

import unnamed.FacebookMediaParser

/**
 * Facebook media parser
 */
class FBMediaParser {

    companion object {

        @Keep
        class FacebookJSWebContent(private val mediaParser: FacebookMediaParser) {

            /**
             * Receives the page content from the web view, stores it on the media parser
             * and releases the parser's wait latch.
             * @param content String
             */
            @JavascriptInterface
            @Keep
            fun onPageFinished(content: String) {
                mediaParser.let {
                    it.html = content
                    it.loadLatch?.countDown()
                }
            }
        }
    }

}
