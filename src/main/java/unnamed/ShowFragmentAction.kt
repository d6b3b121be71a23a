package unnamed

import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity

/**
 * Puts [fragment] into MainActivity's container and keeps the tag stack that back navigation
 * walks: the tag goes on top, and a tag already on the stack moves there (a screen reopened
 * from above, such as the first open's tutorial from Home, returns to what is now beneath it).
 */
class ShowFragmentAction(val activity: MainActivity, val fragment: Fragment, val tag: String) : () -> Unit {
    override fun invoke() {
        // Nothing changes once the activity is finishing or destroyed, so the tag stack never
        // gains a tag whose fragment was not shown.
        if (activity.isFinishing || activity.isDestroyed) return
        val tags = activity.fragmentTags
        // Removing first keeps each tag at most once, e.g. [home, tutorial] then showing home
        // gives [tutorial, home].
        tags.remove(tag)
        tags.add(tag)
        activity.currentFragment = fragment
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }
}
