package unnamed

import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity

/**
 * Puts [fragment] into MainActivity's container and keeps the tag stack that back navigation
 * walks: a tag already on the stack cuts it back to that entry, any other tag is pushed.
 */
class ShowFragmentAction(val activity: MainActivity, val fragment: Fragment, val tag: String) : () -> Unit {
    override fun invoke() {
        if (activity.isFinishing || activity.isDestroyed) return
        val tags = activity.fragmentTags
        val index = tags.indexOf(tag)
        if (index >= 0) {
            while (tags.size > index + 1) tags.removeAt(tags.lastIndex)
        } else {
            tags.add(tag)
        }
        activity.currentFragment = fragment
        activity.supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment, tag)
            .commitAllowingStateLoss()
    }
}
