package com.video.downloader

import android.content.Context
import android.graphics.Rect
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import org.robolectric.RuntimeEnvironment
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import unnamed.HomeFragment
import unnamed.LanguageSelectFragment
import unnamed.TutorialFragment
import java.io.File
import java.util.Locale

/**
 * The language screen and the tutorial, as a new user walks them. The fresh install runs first:
 * the app's ad singletons outlive a test, and a later start in this JVM loads no language-screen ad.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class LanguageTutorialTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** Presses the tutorial's button until Home shows; returns the pages seen. */
    private fun finishTutorial(activity: MainActivity): Int {
        var pages = 0
        // The cap of 10 presses ends the loop if the tutorial never gives way to Home.
        while (Launch.top(activity) is TutorialFragment && pages < 10) {
            pages++
            activity.findViewById<android.view.View>(R.id.btnNext).performClick()
            Launch.run(2)
        }
        return pages
    }

    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun freshInstallWalksLanguageTutorialHome() {
        val activity = Launch.start(Launch.intent(), 13).get()
        assertTrue(Launch.top(activity) is LanguageSelectFragment)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The screen's native ad is loaded below the list, and the third row is laid out whole above it.
        val ad = activity.findViewById<ViewGroup>(R.id.adContainer)
        assertTrue(ad.childCount > 0)
        val row = list.findViewHolderForAdapterPosition(2)?.itemView
        assertNotNull(row)
        val rowRect = Rect()
        val adRect = Rect()
        assertTrue(row!!.getGlobalVisibleRect(rowRect) && ad.getGlobalVisibleRect(adRect))
        // Equal heights mean the row is not clipped; a bottom at or above the ad's top means the
        // ad does not cover it.
        assertTrue(rowRect.height() == row.height && rowRect.bottom <= adRect.top)
        // The row at adapter position 2 is pt-BR in this list's order.
        row.performClick() // pt-BR
        Launch.run(1)
        // Writes screen.png and views.txt under target/start-test/language.
        Launch.record(activity, File("target/start-test/language"))
        activity.findViewById<android.view.View>(R.id.btnDone).performClick()
        Launch.run(3)

        // The choice is stored and is the app's locale.
        assertEquals("pt-BR", context.getSharedPreferences(context.packageName + "_preferences", 0).getString("pref_language_code", ""))
        assertEquals(Locale("pt", "BR"), Locale.getDefault())
        assertEquals(Locale("pt", "BR"), activity.resources.configuration.locales[0])

        assertTrue(Launch.top(activity) is TutorialFragment)
        Launch.record(activity, File("target/start-test/tutorial"))
        // This tutorial takes exactly two presses of btnNext to reach Home.
        assertEquals(2, finishTutorial(activity))
        assertTrue(Launch.top(activity) is HomeFragment)

        // The tutorial again from Home, in the same session: back returns to Home.
        activity.findViewById<android.view.View>(R.id.btnTutorial).performClick()
        Launch.run(1)
        assertTrue(Launch.top(activity) is TutorialFragment)
        // The tutorial opened from Home goes back to Home rather than ending the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        Launch.run(1)
        assertTrue(Launch.top(activity) is HomeFragment)
    }

    @Test
    fun homeTutorialButtonOpensTheTutorialAgain() {
        // Stored before the start so the app opens on Home, not the language screen.
        Launch.returningUser(context)
        val activity = Launch.start(Launch.intent(), 14).get()
        assertTrue(Launch.top(activity) is HomeFragment)
        activity.findViewById<android.view.View>(R.id.btnTutorial).performClick()
        Launch.run(2)
        assertTrue(Launch.top(activity) is TutorialFragment)
        finishTutorial(activity)
        assertTrue(Launch.top(activity) is HomeFragment)
    }
}
