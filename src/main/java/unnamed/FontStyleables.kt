package unnamed

import com.all.social.video.downloader.R

/** androidx.core's font styleables, from the merged R. */
object FontStyleables {
    /**
     * These hold the same arrays as R, not copies, so writing to them changes R's.
     */
    @JvmField val FONT_FAMILY: IntArray = R.styleable.FontFamily
    @JvmField val FONT_FAMILY_FALLBACK: IntArray = R.styleable.FontFamilyProviderFallback
    @JvmField val FONT_FAMILY_FONT: IntArray = R.styleable.FontFamilyFont
}
