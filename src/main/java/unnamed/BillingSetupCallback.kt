/*
 * Reacts to a single callback result, with `type` choosing how `proxy`, `host` and the payload are
 * cast. Type 4 fills the onboarding screen with a native ad. Types 3 and 1 show or hide an ads
 * view by premium status, and type 0 closes the shop dialog once premium. Type 2 hands an enabled
 * flag to a UI-thread task. Any other type updates the global ads switch and resumes a pending
 * download. Callers must pass objects matching the type, or the casts throw.
 */
package unnamed

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.all.social.video.downloader.R
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView
import com.video.downloader.activity.MainActivity
import java.util.HashMap

class BillingSetupCallback(val type: Int, val proxy: Any?, val host: Any?) : ResultListener, AdEventCallback {
    override fun accept(t: Any) {
        when (type) {
            4 -> {
                val tutorialStepFragment = proxy as TutorialStepFragment
                val view = host as View
                val res = t as HashMap<String, AdResult?>
                // Prefers the `onboarding2` result and falls back to `onboarding1`; the key that
                // was used is also the one reported in the ad event.
                var key = "onboarding2"
                var loaded = res["onboarding2"]
                if (loaded == null) {
                    key = "onboarding1"
                    loaded = res["onboarding1"]
                }
                loaded?.let {
                    val ad = it.value
                    // Nothing is shown when neither result exists or when the loaded value is not
                    // a NativeAd.
                    if (ad is NativeAd) {
                        AdController.sendAdEvent(key, "onboardingFull")
                        val inflater = LayoutInflater.from(tutorialStepFragment.context)
                        // Inflated without a parent; it is attached to the layout below once
                        // filled.
                        val adView = inflater.inflate(R.layout.admob_native_ad_full_item, null, false) as NativeAdView

                        adView.setVisibility(View.VISIBLE)

                        // Set other ad assets.
                        val iconView: ImageView = adView.findViewById(R.id.ad_icon)
                        // Optional assets are hidden rather than left empty, so a missing icon or
                        // call to action takes no space.
                        if (ad.icon != null) {
                            iconView.setVisibility(View.VISIBLE)
                            iconView.setImageDrawable(ad.icon!!.drawable)
                        } else {
                            iconView.setVisibility(View.GONE)
                        }
                        adView.iconView = iconView

                        val headlineView: TextView = adView.findViewById(R.id.ad_headline)
                        headlineView.text = ad.headline
                        adView.headlineView = headlineView
                        // The body and media views are looked up as nullable, so a layout without
                        // them still works.
                        val bodyView: TextView? = adView.findViewById(R.id.ad_body)
                        if (bodyView != null) {
                            bodyView.text = ad.body
                            adView.setBodyView(bodyView)
                        }
                        val nativeMediaView: MediaView? = adView.findViewById(R.id.ad_media)

                        if (nativeMediaView != null) {
                            adView.setMediaView(nativeMediaView)
                            if (ad.mediaContent != null) {
                                nativeMediaView.setMediaContent(ad.mediaContent!!)
                            }
                        }
                        val ctaButton: Button = adView.findViewById(R.id.ad_call_to_action)
                        if (ad.callToAction != null) {
                            ctaButton.visibility = View.VISIBLE
                            ctaButton.text = ad.callToAction
                        } else {
                            ctaButton.visibility = View.GONE
                        }
                        adView.setCallToActionView(ctaButton)
                        // The ad is bound only after every asset view is registered on the ad
                        // view.
                        adView.setNativeAd(ad)

                        val adsLayoutView = view.findViewById<ViewGroup>(R.id.nativeAdViewLayout)

                        // Clearing the container first keeps repeated results from stacking
                        // several ads.
                        adsLayoutView.removeAllViews()
                        adsLayoutView.addView(adView)
                    }
                }
            }

            3 -> {
                val adManager = proxy as AdManager
                val homeFragment = host as HomeFragment

                val isPremium = adManager.isPremium()
                if (isPremium) {
                    homeFragment.binding.adsView.visibility = View.GONE
                } else {
                    homeFragment.binding.adsView.visibility = View.VISIBLE
                }
            }

            1 -> {
                val adManager = proxy as AdManager
                val downloadHistoryFragment = host as DownloadHistoryFragment

                val isPremium = adManager.isPremium()
                if (isPremium) {
                    downloadHistoryFragment.binding.adsView.visibility = View.GONE
                } else {
                    downloadHistoryFragment.binding.adsView.visibility = View.VISIBLE
                }
            }

            0 -> {
                val adManager = proxy as AdManager
                val shopDialogFragment = host as ShopDialogFragment

                if (adManager.isPremium()) {
                    shopDialogFragment.hideProgress()
                    shopDialogFragment.dismiss()
                }
            }

            2 -> {
                val homeFragment = proxy as HomeFragment
                val downloadListAdapter = host as DownloadListAdapter
                val isEnabled = t as Boolean
                // The update runs on the UI thread. If the fragment has no activity, the task is
                // dropped.
                homeFragment.activity?.runOnUiThread(SubscriptionUpdateTask(homeFragment, isEnabled, downloadListAdapter))
            }

            else -> {
                val adManager = proxy as AdManager
                val mainActivity = host as MainActivity

                // The global ads switch follows premium status on every call, both when turning on
                // and off.
                AdController.setAdsDisabled(adManager.isPremium())

                if (adManager.isPremium()) {
                    // A pending download is started only for premium users and then cleared, so it
                    // runs once.
                    mainActivity.pendingDownload?.let {
                        mainActivity.startDownload(it, false)
                        mainActivity.pendingDownload = null
                    }
                }
            }
        }

    }
}
