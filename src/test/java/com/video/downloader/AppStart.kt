package com.video.downloader

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start command (README, "Start"): not a test (surefire's default includes skip the name), run with
 * `mvn test -Dtest=AppStart`. Optional launch intent: -Dstart.text=LINK (shared as ACTION_SEND text),
 * -Dstart.download_url=LINK and -Dstart.get_videos=KEY (the push extras, with a push's google.message_id); -Dstart.seconds=N;
 * -Dstart.language=CODE stores a language first (a later start; a fresh install opens the language screen).
 * Runs on a phone-size screen; writes target/start/screen.png and target/start/views.txt.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    @Test
    fun start() {
        // Unset properties are dropped, so only the push extras actually given reach the intent.
        val extras = mapOf("gid.download_url" to System.getProperty("start.download_url"),
            "gid.key_get_videos" to System.getProperty("start.get_videos")).filterValues { it != null }
        // The `!!` holds because nulls were filtered. A message id is added only with push extras,
        // so a plain start stays a launcher or shared-text intent.
        val intent = Launch.intent(System.getProperty("start.text"), extras.mapValues { it.value!! } +
            if (extras.isEmpty()) emptyMap() else mapOf("google.message_id" to "start"))
        // The language is stored before the start, so the app opens as a later start rather than
        // on the language screen.
        System.getProperty("start.language")?.let { Launch.returningUser(RuntimeEnvironment.getApplication(), it) }
        // With no start.seconds set, the app runs for 12.
        val controller = Launch.start(intent, System.getProperty("start.seconds", "12").toInt())
        Launch.record(controller.get(), File("target/start"))
    }
}
