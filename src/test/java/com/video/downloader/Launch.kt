package com.video.downloader

import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.video.downloader.activity.MainActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.time.Duration

/**
 * Starts the app as Android does: Robolectric creates VideoDownloaderApplication from the manifest
 * (attachBaseContext, then onCreate), then MainActivity, the launcher activity, with [intent].
 * The main looper and the app's background threads then run for the given time.
 */
object Launch {
    fun intent(sharedText: String? = null, extras: Map<String, String> = emptyMap()): Intent {
        // Shared text is delivered the way a share sheet sends it, ACTION_SEND with EXTRA_TEXT;
        // otherwise the launcher's ACTION_MAIN is used.
        val intent = Intent(if (sharedText != null) Intent.ACTION_SEND else Intent.ACTION_MAIN)
            .setClassName(RuntimeEnvironment.getApplication(), MainActivity::class.java.name)
        if (sharedText != null) intent.setType("text/plain").putExtra(Intent.EXTRA_TEXT, sharedText)
        extras.forEach { (key, value) -> intent.putExtra(key, value) }
        return intent
    }

    fun start(intent: Intent = intent(), seconds: Int = 12): ActivityController<MainActivity> {
        // setup() drives the activity through create, start, post-create, resume and visible.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent).setup()
        run(seconds)
        return controller
    }

    /** Lets time pass: the main looper's clock and, in real time, the background threads. */
    fun run(seconds: Int) {
        // Ten steps a second; run(6) is 60 steps, about 6 s of real time for background threads
        // and 6 s on the looper clock.
        repeat(seconds * 10) {
            Thread.sleep(100)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    /** Writes what the window shows: screen.png and the view tree, views.txt. */
    fun record(activity: MainActivity, dir: File) {
        dir.mkdirs()
        val root = activity.window.decorView
        // The decor view must already be laid out; a zero width or height makes createBitmap
        // throw.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        File(dir, "screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        File(dir, "views.txt").writeText(tree(root, ""))
    }

    fun tree(view: View, indent: String): String {
        // Hidden and gone views are left out along with their children, so text that is not on
        // screen never matches.
        if (view.visibility != View.VISIBLE) return ""
        // Views with no id or a generated id have no resource entry name and are written without
        // #id.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val text = (view as? TextView)?.text?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        // A line reads, for example, "  TextView #title \"Hello\"".
        val line = "$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""}$text\n"
        if (view !is ViewGroup) return line
        return line + (0 until view.childCount).joinToString("") { tree(view.getChildAt(it), "$indent  ") }
    }

    /** A later start: a language is stored, as the language screen stores it. */
    fun returningUser(context: android.content.Context, language: String = "en") {
        // commit() writes synchronously, so the language is stored before the app reads it at
        // start.
        context.getSharedPreferences(context.packageName + "_preferences", 0).edit()
            .putString("pref_language_code", language).commit()
    }

    /** The screen in MainActivity's fragment container. */
    fun top(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentById(com.all.social.video.downloader.R.id.fragment_container)

    /** The network the app sees: Wi-Fi or cellular. */
    fun network(wifi: Boolean) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(if (wifi) NetworkCapabilities.TRANSPORT_WIFI else NetworkCapabilities.TRANSPORT_CELLULAR)
        // Only the currently active network is given these capabilities.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /** Remote values for the next start, kept as the app's local config (save_local_config). */
    fun remoteValues(vararg values: Pair<String, String>) {
        val editor = RuntimeEnvironment.getApplication().getSharedPreferences("local_config", 0).edit()
            .putString("save_local_config", "true")
        for ((key, value) in values) editor.putString(key, value)
        editor.commit()
    }
}
