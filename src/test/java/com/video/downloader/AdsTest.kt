package com.video.downloader

import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import unnamed.AdController
import unnamed.AdManager3
import unnamed.ConsentInfoHolder

/**
 * Ads from the app's start over the stand-ins: consent (UMP stand-in) is asked at start, and once it is
 * given the consent code starts the ad manager that the application assigned to AdController; a show
 * call then answers through its callbacks once, rather than re-posting itself.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {
    @After
    fun resetConsent() = UserMessagingPlatform.setTestConsent(ConsentInformation.ConsentStatus.NOT_REQUIRED)

    @Test
    fun consentAtStartStartsAdsAndInterstitialAnswers() {
        UserMessagingPlatform.setTestConsent(ConsentInformation.ConsentStatus.REQUIRED)
        val main = Launch.start(seconds = 6).get()

        // The form was shown at start and its answer recorded: ads may be requested, and the SDKs were started.
        assertEquals(ConsentInformation.ConsentStatus.OBTAINED, ConsentInfoHolder.consentInformation.consentStatus)
        assertTrue(ConsentInfoHolder.canRequestAds())
        assertTrue(AdController.adManager is AdManager3)
        assertTrue(AdController.isLoading.get())

        // No interstitial is loaded (no network): the download placement answers "not shown", once.
        assertFalse(AdController.isInterstitialReady())
        val answers = mutableListOf<String>()
        AdController.showInterstitialWithFallback(main, "download",
            { answers += "shown" }, { answers += "not shown" }, { answers += "failed" })
        Launch.run(3)
        assertEquals(listOf("not shown"), answers)
    }
}
