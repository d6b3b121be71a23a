package unnamed

import android.content.Context
import android.view.ViewGroup

/** A banner load retried once the MAX SDK is initialized. */
class BannerLoadTask(val manager: MaxAdManager, val ctx: Context, val placement: String, val group: ViewGroup?, val replace: Boolean) : Runnable {
    /**
     * Passes null for the last three arguments, so only the placement, group and replace flag
     * carry over.
     */
    override fun run() = manager.loadBanner(ctx, placement, group, replace, null, null, null)
}
