/*
 * Routes an ad event to one of four screens, chosen by the integer mode given at construction, and
 * casts both the fragment and the event payload to the types that branch expects. Mode 0 marks a
 * loading screen ready once its ad result holds a value. Mode 1 reserves or clears bottom padding
 * on the settings screen for a banner. Mode 2 builds or reuses an ad view for the quit dialog, and
 * any other mode does the same for the language screen. Every branch ends in Unit so the when
 * expression can serve as accept's body.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * The mode must match the concrete fragment class, because each branch casts fragment without
 * checking and a mismatch throws ClassCastException. Likewise data must be a HashMap for modes 0,
 * 2 and the default branch, and a non-null Boolean for mode 1.
 */
class LayoutUpdateCallback(
        val fragment: Fragment,
        val mode: Int
    ) : AdEventCallback {
    override fun accept(data: Any?) = when (mode) {
        0 -> {
            val fragment = fragment  as LoadingScreenFragment

            val eventMap = data as HashMap<*, *>
            // On first open the "select_language" entry is read; otherwise the "home" entry is
            // read. A missing key gives null through the nullable cast instead of failing.
            val adResult = if (fragment.isFirstOpen) (eventMap["select_language"] as AdResult?) else (eventMap["home"] as AdResult?)

            // The ready flag is only ever set to true here, never reset, so a later empty result
            // leaves an earlier readiness in place.
            if (adResult?.value !== null) {
                fragment.ready.set(true)
            }
            Unit
        }
        1 -> {
            val fragment = fragment as SettingsFragment

            val isBannerAdVisible = data as Boolean
            if (isBannerAdVisible) {
                // Left, top and right padding are kept, and the bottom becomes the banner height
                // plus a 4dp gap.
                fragment.binding.root.setPadding(
                    fragment.binding.root.paddingLeft,
                    fragment.binding.root.paddingTop,
                    fragment.binding.root.paddingRight,
                    AdController.getAdViewHeight(fragment.requireContext(), "settings") + run {
                        // 4dp converted to pixels.
                        val windowManager = fragment.requireContext()
                            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        // Converts dp to px as densityDpi / 160 per dp. For example, 480 dpi gives
                        // 480 * 4 / 160 = 12 px, and 160 dpi gives 4 px.
                        val metrics = DisplayMetrics()
                        windowManager.defaultDisplay.getMetrics(metrics)
                        (metrics.densityDpi * 4.0F / 160.0F).toInt()
                    }
                )
            } else {
                // A hidden banner resets the bottom padding to 0, undoing the space reserved
                // above.
                fragment.binding.root.setPadding(
                    fragment.binding.root.paddingLeft,
                    fragment.binding.root.paddingTop,
                    fragment.binding.root.paddingRight,
                    0
                )
            }
            Unit
        }
        2 -> {
            val fragment = fragment as QuitConfirmDialog

            val eventMap = data as HashMap<*, *>
            val adResult = eventMap["quit_app"] as AdResult?
            if (fragment.activity != null && fragment.context != null) {
                val adItem = adResult?.value
                if (adItem is NativeAd) {
                    // Prepare ad view holder.
                    val adView = LayoutInflater.from(fragment.context).inflate(
                        if (RemoteConfig.getNumber("native_exit_layout").toInt() == 2) {
                            // Chosen only when the remote value truncates to exactly 2; any other
                            // value, including a default, uses the big layout.
                            R.layout.native_ad_item_1
                        } else {
                            R.layout.admob_native_ad_big_item
                        },
                        null,
                        false
                    ) as NativeAdView

                    // Bind view holder with ad data.
                    adView.visibility = View.VISIBLE
                    // With no icon the view is set to GONE so it takes no space, but it is still
                    // registered as the ad's icon view.
                    val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
                    if (adItem.icon != null) {
                        iconView.visibility = View.VISIBLE
                        iconView.setImageDrawable(adItem.icon!!.drawable)
                    } else {
                        iconView.visibility = View.GONE
                    }
                    adView.iconView = iconView
                    val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                    headlineView.text = adItem.headline
                    adView.headlineView = headlineView
                    // Body and media views are treated as optional because they are looked up as
                    // nullable; icon, headline and button are assumed present.
                    val bodyView: TextView? = adView.findViewById(R.id.ad_body)
                    if (bodyView != null) {
                        bodyView.text = adItem.body
                        adView.bodyView = bodyView
                    }
                    val mediaView: MediaView? = adView.findViewById(R.id.ad_media)
                    if (mediaView != null) {
                        adView.mediaView = mediaView
                        if (adItem.mediaContent != null) {
                            mediaView.setMediaContent(adItem.mediaContent)
                        }

                        // Keep the media view no taller than the configured share of the screen height.
                        val windowManager = adView.context
                            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
                        val screenSize = Point()
                        windowManager.defaultDisplay.getSize(screenSize)
                        val heightRatio = RemoteConfig.getNativeMediaHeightRatio()
                        // For example, a screen height of 2000 px with a ratio of 0.3 gives a cap
                        // of 600 px; toInt truncates any fraction.
                        val maxMediaHeight = (screenSize.y * heightRatio).toInt()
                        val message = "AdmobNativeAdViewItemHolder ${mediaView.layoutParams.height} , $maxMediaHeight , $heightRatio"
                        // If the logger throws, the message goes to standard output so logging
                        // never stops the binding.
                        try {
                            DebugLog.log(message)
                        } catch (e: Throwable) {
                            println("DEBUG: $message")
                        }
                        // Only fixed heights are capped. MATCH_PARENT (-1) and WRAP_CONTENT (-2)
                        // are negative, so they never exceed the cap and are left alone.
                        if (mediaView.layoutParams.height > maxMediaHeight) {
                            mediaView.layoutParams.height = maxMediaHeight
                            mediaView.requestLayout()
                            // The width and height read right after requestLayout still show the
                            // previous layout pass, not the capped size.
                            val sizeMessage = "AdmobNativeAdViewItemHolder ${mediaView.width} , ${mediaView.height}"
                            try {
                                DebugLog.log(sizeMessage)
                            } catch (e: Throwable) {
                                println("DEBUG: $sizeMessage")
                            }
                        }
                    }
                    val button = adView.findViewById<Button>(R.id.ad_call_to_action)
                    if (adItem.callToAction != null) {
                        button.visibility = View.VISIBLE
                        button.text = adItem.callToAction
                    } else {
                        button.visibility = View.GONE
                    }
                    adView.callToActionView = button
                    // Called after all asset views are registered, so the ad view already knows
                    // which child shows each asset.
                    adView.setNativeAd(adItem)

                    // Remove all child from container first then
                    fragment.binding.container.removeAllViews()
                    // Clearing first keeps at most one ad view in the container even when the
                    // event fires more than once.
                    fragment.binding.container.addView(adView)
                } else if (adItem is View) {
                    // Remove all child from container first then
                    fragment.binding.container.removeAllViews()
                    // A ready-made View result is shown as is; any other value type leaves the
                    // container untouched.
                    fragment.binding.container.addView(adItem)
                }
            }
            Unit
        }
        else -> {
            // Every mode other than 0, 1 and 2 lands here.
            val fragment = fragment as LanguageSelectFragment

            val eventMap = data as HashMap<*, *>
            val adResult = eventMap["select_language"] as AdResult?

            if (adResult != null) {
                // A NativeAd is bound as in the quit dialog, but always with the big layout and
                // without the media height cap. An existing View passes through, and anything
                // else, including a null value, becomes null.
                val adView: View? = adResult.value.let { adItem ->
                    when (adItem) {
                        is NativeAd -> {
                            // Prepare ad view holder.
                            val adView = LayoutInflater.from(fragment.context).inflate(R.layout.admob_native_ad_big_item, null, false) as NativeAdView
                            adView.visibility = View.VISIBLE
                            val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
                            if (adItem.icon != null) {
                                iconView.visibility = View.VISIBLE
                                iconView.setImageDrawable(adItem.icon!!.drawable)
                            } else {
                                iconView.visibility = View.GONE
                            }
                            adView.iconView = iconView
                            val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                            headlineView.text = adItem.headline
                            adView.headlineView = headlineView
                            val bodyView: TextView? = adView.findViewById(R.id.ad_body)
                            if (bodyView != null) {
                                bodyView.text = adItem.body
                                adView.bodyView = bodyView
                            }
                            val mediaView: MediaView? = adView.findViewById(R.id.ad_media)
                            if (mediaView != null) {
                                adView.mediaView = mediaView
                                if (adItem.mediaContent != null) {
                                    mediaView.setMediaContent(adItem.mediaContent)
                                }
                            }
                            val button = adView.findViewById<Button>(R.id.ad_call_to_action)
                            if (adItem.callToAction != null) {
                                button.visibility = View.VISIBLE
                                button.text = adItem.callToAction
                            } else {
                                button.visibility = View.GONE
                            }
                            adView.callToActionView = button
                            adView.setNativeAd(adItem)
                            adView
                        }
                        is View -> adItem
                        else -> null
                    }
                }

                if (adView != null) {
                    // The listener is attached before the view joins the container, so it is in
                    // place for the view's first layout.
                    adView.addOnLayoutChangeListener(
                        LayoutChangeListener(
                            fragment,
                            1
                        )
                    )

                    // Remove all child from container first then
                    fragment.binding.container.removeAllViews()
                    fragment.binding.container.addView(adView)
                }
            } else {
                // The padding is zeroed only when the key has no AdResult at all. A result whose
                // value is null or of an unknown type changes neither padding nor container.
                fragment.binding.root.setPadding(
                    fragment.binding.root.paddingLeft,
                    fragment.binding.root.paddingTop,
                    fragment.binding.root.paddingRight,
                    0
                )
            }
            Unit
        }
    }
}
