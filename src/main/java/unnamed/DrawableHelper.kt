package unnamed

/** AppCompat's resource helper (vector-aware getDrawable). */
typealias DrawableHelper = androidx.appcompat.content.res.AppCompatResources
