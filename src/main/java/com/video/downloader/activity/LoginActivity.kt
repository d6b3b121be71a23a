/*
 * Shows a web login page in a WebView inflated from a view stub and closes itself when no WebView
 * can be made. onCreate binds the views, wires the close button and the WebView clients, and loads
 * the "load_url" extra or a default address. When "dismiss_when_logged_in" is true, it observes
 * the shared login state with this activity as owner, and onDestroy removes those observers before
 * calling super. Back presses move through the WebView's history first.
 */
package com.video.downloader.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewStub
import android.webkit.CookieManager
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.appcompat.app.ActionBar
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBinderMapperImpl
import com.all.social.video.downloader.R
import unnamed.ActivityBindingInflater
import unnamed.ActivityLoginBinding
import unnamed.BaseViewHolder
import unnamed.EventLiveData
import unnamed.FacebookSdkUtils
import unnamed.IndexedRunnable
import unnamed.LifecycleObserverEntry
import unnamed.LoginChromeClient
import unnamed.LoginWebViewClient
import unnamed.MapIterator
import unnamed.AdEventCallback
import unnamed.SwitchFunction

class LoginActivity : AppCompatActivity(), View.OnClickListener {
    lateinit var binding: ActivityLoginBinding
    var webView: WebView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val mapper: DataBinderMapperImpl = ActivityBindingInflater.mapper
        setContentView(R.layout.activity_login)
        // This binds the views that setContentView has just added to the content frame, so it must
        // run after that call.
        val dataBinding: BaseViewHolder = ActivityBindingInflater.bindToAddedViews(
            window.decorView.findViewById<View>(android.R.id.content) as ViewGroup, 0,
            R.layout.activity_login
        )
        binding = dataBinding as ActivityLoginBinding
        binding.toolbar.contentView.visibility = View.VISIBLE
        // Hide the action bar
        val actionBar: ActionBar? = supportActionBar
        if (actionBar != null && actionBar.isShowing) {
            actionBar.hide()
        }
        binding.setClickHandler(this)
        binding.btnClose.setOnClickListener(this)
        // Any failure while inflating, including a layout whose root is not a WebView, gives null
        // instead of a crash.
        val view: WebView? = try {
            val viewStub = binding.webViewStub.stub as ViewStub?
            if (viewStub != null) {
                viewStub.layoutResource = R.layout.layout_webview
                viewStub.inflate() as WebView
            } else {
                null
            }
        } catch (ex: Throwable) {
            null
        }

        if (view != null) {
            webView = view
            val settings = view.settings
            settings.javaScriptEnabled = true
            settings.useWideViewPort = true
            settings.domStorageEnabled = true
            settings.databaseEnabled = true
            settings.setSupportZoom(true)
            // HTTP subresources on an HTTPS page are blocked.
            settings.mixedContentMode = WebSettings.MIXED_CONTENT_NEVER_ALLOW
            settings.builtInZoomControls = true
            // The page's third-party requests can set and send cookies in this WebView.
            CookieManager.getInstance().setAcceptThirdPartyCookies(view, true)
            view.webViewClient = LoginWebViewClient(this, view)
            view.webChromeClient = LoginChromeClient(this)
            view.loadUrl(intent.getStringExtra("load_url") ?: "https://m.facebook.com/watch")

            // The extra defaults to false, so without it the page stays open until the user closes
            // it.
            if (intent.getBooleanExtra("dismiss_when_logged_in", false)) {
                val loginState: EventLiveData<Boolean> = FacebookSdkUtils.loginState
                val callback = SwitchFunction(this, 12)
                // The observer is tied to this activity's lifecycle, and the loop in onDestroy
                // finds it by that attachment.
                loginState.observe(this, IndexedRunnable(4, callback))
            }
        } else {
            // With no WebView there is nothing to show, and webView stays null.
            finish()
        }
    }

    override fun onDestroy() {
        // Remove every login state observer bound to this activity
        val loginState: EventLiveData<Boolean> = FacebookSdkUtils.loginState
        EventLiveData.assertMainThread("removeObservers")
        val iterator = loginState.observers.iterator()
        while (true) {
            val mapIterator = iterator as MapIterator
            if (!mapIterator.hasNext()) {
                break
            }
            val entry = mapIterator.next() as Map.Entry<*, *>
            // Only entries attached to this activity are removed, so observers registered
            // elsewhere on the shared state keep getting updates.
            if ((entry.value as LifecycleObserverEntry).isAttachedTo(this)) {
                loginState.removeObserver(entry.key as IndexedRunnable)
            }
        }
        super.onDestroy()
    }

    override fun onBackPressed() {
        val view = webView
        // If the WebView has no history, or no WebView exists, the default back behaviour runs.
        if (view != null && view.canGoBack()) {
            view.goBack()
            return
        }
        super.onBackPressed()
    }

    override fun onClick(v: View?) {
        // Clicks on any other view do nothing.
        if (v?.id == R.id.btnClose) {
            finish()
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
