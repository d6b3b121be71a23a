package unnamed

import android.content.Context
import com.all.social.video.downloader.R

/** The app's languages (codes and display names, from "language_<code>_title" strings), string lookup by name, and the theme colours. */
object LanguageUtils {
    /** Language codes offered on the language screen; a region follows a dash. */
    @JvmField
    val languageCodes: List<String> = listOf("en", "es", "pt-BR", "fr", "de", "it", "ru", "ar", "hi", "in", "vi", "tr", "ja", "ko", "th")

    /** The theme colours, indexed by "pref_theme_color". */
    @JvmField
    val colors: List<Int> = listOf(
        R.color.theme_color_0, R.color.theme_color_1, R.color.theme_color_2, R.color.theme_color_3,
        R.color.theme_color_4, R.color.theme_color_5, R.color.theme_color_6, R.color.theme_color_7,
        R.color.theme_color_8, R.color.theme_color_9, R.color.theme_color_10, R.color.theme_color_11
    )

    /** The string resource called [name] ("-" read as "_"), or "" when there is none. */
    @JvmStatic
    fun translate(context: Context, name: String): String {
        // Resource names cannot hold a dash, so "pt-BR" is looked up as pt_BR. getIdentifier gives
        // 0 when no string has that name.
        val id = context.resources.getIdentifier(name.replace('-', '_'), "string", context.packageName)
        // A missing name gives "" instead of throwing, so callers must read "" as not found.
        return if (id != 0) context.getString(id) else ""
    }

    /** The display name of a language from its "language_<code>_title" string; unknown codes give "". */
    @JvmStatic
    fun getLanguageTitle(context: Context, name: String): String = translate(context, name)
}
