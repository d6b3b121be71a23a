package unnamed

import com.google.android.exoplayer2.upstream.DataSource
import com.google.android.exoplayer2.upstream.DefaultHttpDataSource

/**
 * R8-merged: dotsindicator's OnPageChangeListenerHelper (page scroll callbacks, overridden by the
 * indicator) and, kind 2, ExoPlayer's DefaultHttpDataSource.Factory (the base source of a
 * DefaultDataSource).
 */
open class CallbackBridge(@JvmField val kind: Int) {
    fun createDataSource(): DataSource {
        if (kind != 2) {
            // Only kind 2 builds a data source. Other kinds throw.
            throw UnsupportedOperationException("CallbackBridge kind $kind makes no data source")
        }
        // Each call gets a fresh factory with default settings, so nothing is shared between
        // sources.
        return DefaultHttpDataSource.Factory().createDataSource()
    }

    open fun onPageScrolled(position: Int, positionOffset: Float) {
    }
}
