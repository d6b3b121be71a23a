/*
 * Shows the logo for a download's source name in an ImageView, using a fixed lookup table of
 * bundled drawables.
 */
package unnamed

import android.widget.ImageView
import com.all.social.video.downloader.R

/** Loads small images into views: the logo of a download's source. */
object ImageLoader {
    /**
     * Keys are all lower case and the lookup is case-sensitive, so a source name that differs only
     * in case does not match and gets the default logo.
     */
    private val logos = mapOf(
        "facebook" to R.drawable.logo_facebook, "twitter" to R.drawable.logo_twitter,
        "tiktok" to R.drawable.logo_tiktok, "instagram" to R.drawable.logo_instagram,
        "threads" to R.drawable.logo_threads, "snapchat" to R.drawable.logo_snapchat,
        "telegram" to R.drawable.logo_telegram, "pinterest" to R.drawable.logo_pinterest,
        "twitch" to R.drawable.logo_twitch, "capcut" to R.drawable.logo_capcut,
        "likee" to R.drawable.logo_likee, "moj" to R.drawable.logo_moj,
        "linkedin" to R.drawable.logo_linkedin, "dailymotion" to R.drawable.logo_dailymotion,
        "vimeo" to R.drawable.logo_vimeo, "soundcloud" to R.drawable.logo_soundcloud,
        "reddit" to R.drawable.logo_reddit, "pornhub" to R.drawable.logo_pornhub,
        "xvideos" to R.drawable.logo_xvideos, "xnxx" to R.drawable.logo_xnxx,
        "xhamster" to R.drawable.logo_xhamster, "vlxx" to R.drawable.logo_vlxx,
        "redgifs" to R.drawable.logo_redgifs
    )

    /** Shows the logo of [source] (a DownloadItem.source) in [target]; unknown sources get the default logo. */
    @JvmStatic
    fun load(source: String, target: ImageView) {
        // When the name is not a key, the map returns null and the elvis operator picks the
        // default drawable, so every call sets some image.
        target.setImageResource(logos[source] ?: R.drawable.logo_media_source_default)
    }
}
