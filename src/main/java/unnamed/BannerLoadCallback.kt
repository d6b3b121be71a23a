package unnamed

import android.content.Context
import android.view.ViewGroup
import com.google.android.gms.ads.AdView

/**
 * Where a banner load came from: waterfall [index] and id [adId] for [placement] in [host];
 * [onLoaded] or [onFailure] ends it, and a retry passes [listener] on.
 */
class BannerLoadCallback(
    val index: Int,
    val placement: String,
    val manager: AdPoolManager,
    val context: Context,
    val host: ViewGroup?,
    val adId: String,
    val loadNext: Boolean,
    val loader: AdView,
    val listener: ConsentResultCallback?,
    val onLoaded: () -> Unit,
    val onFailure: (String) -> Unit,
)
