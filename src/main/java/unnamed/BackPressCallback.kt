/*
 * Decides what a back press does in MainActivity, based on whether any fragments are attached and
 * on the last entry of the activity's fragmentTags list. With no attached fragments, it either
 * shows the quit popup or finishes, depending on the remote flag "exit_confirm_popup". On Home it
 * may show a rating dialog when the counters and day gap allow; otherwise it exits or asks for a
 * second press. On other screens it removes the last tag and reopens whichever screen is now at
 * the end of the list.
 */
package unnamed

import android.os.Bundle
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity

class BackPressCallback(private val activity: MainActivity) :
    OnBackPressedCallback(true) {
    override fun handleOnBackPressed() {
        with(activity) {
            // Only the attached-fragment list is checked here, so fragmentTags is not consulted on
            // this exit path.
            if (supportFragmentManager.fragments.isEmpty()) {
                if (RemoteConfig.getBoolean("exit_confirm_popup")) {
                    showQuitPopup()
                } else {
                    finish()
                }
            } else {
                // When fragments are attached but fragmentTags is empty, the press is consumed and
                // nothing happens.
                if (fragmentTags.isNotEmpty()) {
                    val currentFragment = fragmentTags.last()

                    when {
                        // Loading is always ignored; language and tutorial are ignored only as the
                        // sole entry, so ["SelectLanguageFragment"] stays put while
                        // ["FragmentHome","FragmentTutorial"] falls through to the pop branch.
                        currentFragment == "FragmentLoading" || ((currentFragment == "SelectLanguageFragment" || currentFragment == "FragmentTutorial") && fragmentTags.size == 1) -> {
                            // Stay on the current screen; no action required
                        }

                        currentFragment == "FragmentHome" -> {
                            // Days are whole UTC days from integer division of epoch millis by
                            // 86400000, so the gap counts day boundaries: a prompt at 23:59 on day
                            // 100 and a press at 00:01 on day 102 give 2, although only about 24
                            // hours passed.
                            val rating = reviewManager
                            // Ask again only after at least two whole days since the last prompt
                            // and once every tracked counter has reached its threshold
                            val ratingDue = rating != null && rating.reviewManager != null && rating.reviewInfo != null &&
                                TrackingPrefs.launchCount >= 2L &&
                                (System.currentTimeMillis() / 86400000L).toInt() - (TrackingPrefs.lastAskRatingTime / 86400000L).toInt() >= 2 &&
                                rating.eventThresholds.all { TrackingPrefs.getCount(it.key) >= it.value.toLong() }

                            if (ratingDue) {
                                reviewManager?.let {
                                    RatePromptDialog(it).show(supportFragmentManager, "FragmentRating")
                                    // The new time is kept in the TrackingPrefs field and also
                                    // written to preferences with apply(), which saves
                                    // asynchronously.
                                    TrackingPrefs.lastAskRatingTime = System.currentTimeMillis()
                                    TrackingPrefs.preferences.edit()
                                        .putLong("last_ask_rating_time", TrackingPrefs.lastAskRatingTime)
                                        .apply()
                                    TrackingPrefs.logEvent(Bundle().apply { putString("phase", "show") }, "popup_rating")
                                }
                            } else {
                                if (RemoteConfig.getBoolean("exit_confirm_popup")) {
                                    showQuitPopup()
                                } else {
                                    // When settingsOpened is set, the first press only clears it
                                    // and shows a toast, so the next back press on Home finishes
                                    // the activity.
                                    if (settingsOpened.get().not()) {
                                        finish()
                                    } else {
                                        settingsOpened.set(false)
                                        baseContext?.apply {
                                            // Any failure while building or showing the toast is
                                            // swallowed, so the press still ends without a crash.
                                            try {
                                                Toast.makeText(
                                                    this,
                                                    resources.getText(R.string.press_back_again_to_exit),
                                                    Toast.LENGTH_LONG
                                                ).show()

                                            } catch (ex: Throwable) {
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        else -> {
                            // Drop the current screen's tag so that last() now names the screen to
                            // return to.
                            if (fragmentTags.isNotEmpty()) fragmentTags.removeAt(fragmentTags.lastIndex)

                            if (fragmentTags.isNotEmpty()) {
                                when (fragmentTags.last()) {
                                    "FragmentHome" -> {
                                        // An interstitial is requested only when the remote flag
                                        // is on and AdController reports one can be shown.
                                        val showInterstitial = if (RemoteConfig.getBoolean("show_inters_from_second_screen")) {
                                            AdController.canShowInterstitial()
                                        } else {
                                            false
                                        }
                                        openHomeFragment("", showInterstitial, false)
                                    }

                                    "FragmentDownloadedHistory" -> {
                                        MainActivity.showFragmentWithDefaults(this,
                                            DownloadHistoryFragment(),
                                            "FragmentDownloadedHistory", false, 12
                                        )
                                    }

                                    "FragmentSettings" -> {
                                        MainActivity.showFragmentWithDefaults(this,
                                            SettingsFragment(),
                                            "FragmentSettings",
                                            true, 8
                                        )
                                    }

                                    "SelectLanguageFragment" -> {
                                        // The language tag is also removed, so the language screen
                                        // is skipped and Home opens in its place.
                                        if (fragmentTags.isNotEmpty()) {
                                            fragmentTags.removeAt(fragmentTags.lastIndex)
                                        }
                                        val showInterstitial =
                                            if (RemoteConfig.getBoolean("show_inters_from_second_screen")) AdController.canShowInterstitial() else false
                                        openHomeFragment("", showInterstitial, false)
                                    }

                                    else -> {
                                        // Any other previous tag leads to the same exit path as
                                        // the fragmentless case.
                                        if (RemoteConfig.getBoolean("exit_confirm_popup")) {
                                            showQuitPopup()
                                        } else {
                                            finish()
                                        }
                                    }
                                }
                            } else {
                                // The list became empty after the pop, so there is no screen to
                                // return to and the app exits or asks to quit.
                                if (RemoteConfig.getBoolean("exit_confirm_popup")) {
                                    showQuitPopup()
                                } else {
                                    finish()
                                }


                            }
                        }
                    }
                }
            }

        }
    }
}
