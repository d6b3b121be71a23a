package unnamed

import android.content.Context
import com.google.android.play.core.splitcompat.SplitCompat

/** Installs split (feature module) support into the base context; [emulated] installs it for local testing. */
object ContextSetup {
    /**
     * Both calls return whether split support was installed into the given context.
     */
    @JvmStatic
    fun install(base: Context, emulated: Boolean): Boolean =
        if (emulated) SplitCompat.installActivity(base) else SplitCompat.install(base)
}
