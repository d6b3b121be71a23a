/*
 * Robolectric tests that start MainActivity against an HttpServer on a free loopback port. That
 * server answers /api with one clip built from the link's /v/<name> part, answers /verify with a
 * paid state only when the body holds test-token, and answers any other path with ten digits as
 * the clip's bytes. Each test sets AnalyticsTracker's daily count and time before Launch.start,
 * then drives Home's input and the quality sheet and checks the limit dialog, the shop and
 * pendingDownload. The paid test fills billingManager's productDetails itself and pushes a
 * purchase through BillingCallbacks, so verification must reach the local server before the limit
 * lifts.
 */
package com.video.downloader

import android.view.View
import android.widget.TextView
import com.all.social.video.downloader.R
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.sun.net.httpserver.HttpServer
import com.video.downloader.activity.MainActivity
import java.net.InetSocketAddress
import java.util.Collections
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast
import unnamed.AnalyticsTracker
import unnamed.AppServiceLocator
import unnamed.BillingCallbacks
import unnamed.HomeFragment
import unnamed.QualityPickerSheet
import unnamed.ReachLimitDialogFragment
import unnamed.ShopDialogFragment

/**
 * The shop and the daily limit from the app's start. Billing (the real client, which never connects here)
 * answers unpaid; only the paid test's own calls give it products and a purchase, which the verification
 * server on this machine confirms.
 */
@RunWith(RobolectricTestRunner::class)
class ShopTest {
    /**
     * Bound in serve to port 0 so every test gets a free port; stop shuts it down with no delay.
     */
    private lateinit var server: HttpServer
    /**
     * Paths of every request the server sees, synchronized because the handler runs on the
     * server's threads; the paid test looks for /verify in it.
     */
    private val requests = Collections.synchronizedList(ArrayList<String>())

    @Before
    fun serve() {
        MediaStoreFake.install()
        server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
        // Read only after binding, since the port is known only then; it feeds both the /api
        // answer and the remote values.
        val base = "http://127.0.0.1:${server.address.port}"
        server.createContext("/") { exchange ->
            val sent = exchange.requestBody.readBytes().decodeToString()
            requests.add(exchange.requestURI.path)
            // Each test downloads its own clip: the link https://clips.example.org/v/<name> gives /<name>.mp4.
            val name = exchange.requestURI.rawQuery?.substringAfter("%2Fv%2F", "")?.substringBefore("&")
            // Example: a query holding %2Fv%2Fheld&… gives name held, so /api answers a clip keyed
            // held whose videoUrl is base/held.mp4, and fetching that file falls to the else
            // branch.
            val body = when (exchange.requestURI.path) {
                "/api" -> """{"data":[{"key":"$name","caption":"A clip","source":"https://clips.example.org/v/$name",
                    "videoUrl":"$base/$name.mp4","type":"video","qualityLabel":"720p","mediaSourceFrom":"example"}]}"""
                // The verification server confirms only the purchase the paid test gives.
                "/verify" -> if (sent.contains("test-token")) """{"paymentState":1,"acknowledgementState":1}""" else "{}"
                else -> "0123456789"
            }.toByteArray()
            // The exact body length is sent, so the response is not chunked.
            exchange.sendResponseHeaders(200, body.size.toLong())
            exchange.responseBody.use { it.write(body) }
        }
        server.start()
        val app = RuntimeEnvironment.getApplication()
        Launch.returningUser(app)
        // Points the API and purchase verification at this server and lets the API claim
        // clips.example.org links; every test starts the app only after these are written.
        Launch.remoteValues(
            "api_endpoint" to "$base/api",
            "supported_urls" to """{"api":["https://clips\\.example\\.org/.*"]}""",
            "verify_purchase_url" to "$base/verify",
        )
        Launch.network(wifi = true)
    }

    @After
    fun stop() = server.stop(0)

    /** The daily count as the app loaded it at start: [count] downloads, the first made [daysAgo] days ago. */
    private fun downloadedBefore(count: Long, daysAgo: Int) {
        // Written before Launch.start so the start takes them as the stored count.
        AnalyticsTracker.dailyDownloadCount = count
        // Example: daysAgo = 1 sets the time 86,400,000 ms back, a day earlier, which restarts the
        // count; daysAgo = 0 keeps it on today.
        AnalyticsTracker.dailyDownloadTime = System.currentTimeMillis() - daysAgo * 86_400_000L
    }

    /** On Home: types the link of clip [name], taps Download and picks the quality. */
    private fun downloadFromHome(activity: MainActivity, name: String) {
        val home = Launch.top(activity) as HomeFragment
        home.binding.urlInput.setText("https://clips.example.org/v/$name")
        home.binding.downloadButton.performClick()
        // Run time for the /api round trip before the quality sheet is looked up.
        Launch.run(4)
        val sheet = activity.supportFragmentManager.findFragmentByTag("BottomSheetDownload") as QualityPickerSheet
        // /api answers one stream, so the first row is the only quality.
        sheet.rvQuality.getChildAt(0).performClick()
        Launch.run(2)
    }

    /**
     * Null while no download with that id exists; the id is the clip's key from /api.
     */
    private fun downloaded(name: String) = AppServiceLocator.getInstance().getDownloadManager().findDownloadById(name)

    /**
     * The nullable cast gives null when the dialog is not showing.
     */
    private fun limitDialog(activity: MainActivity) =
        activity.supportFragmentManager.findFragmentByTag("DialogReachLimitDailyDownload") as ReachLimitDialogFragment?

    @Test
    fun removeAdsWithoutProductDetailsShowsNotSupported() {
        val (activity, settings) = SettingsTest.openSettings()

        SettingsTest.tapRow(settings, activity.getString(R.string.settings_remove_ads))

        // Without productDetails the Remove ads row only shows a toast, and no DialogShop fragment
        // is added.
        assertEquals(activity.getString(R.string.message_billing_not_support), ShadowToast.getTextOfLatestToast())
        assertNull(activity.supportFragmentManager.findFragmentByTag("DialogShop"))
        assertFalse(activity.billingManager!!.isPurchased())
    }

    @Test
    fun pastTheDailyLimitTheDialogShowsAndTheDownloadWaits() {
        // A count of 10 made today already triggers the limit on the next download.
        downloadedBefore(10, daysAgo = 0)
        val activity = Launch.start().get()

        downloadFromHome(activity, "held")

        val dialog = limitDialog(activity)
        assertNotNull("the limit dialog shows", dialog)
        // The held download is not counted, so the count stays at 10.
        assertEquals(10L, AnalyticsTracker.dailyDownloadCount)
        // The held clip waits in pendingDownload under its /api key.
        assertEquals("held", activity.pendingDownload?.id)
        assertNull("nothing downloaded", downloaded("held"))

        // Remove ads from the dialog goes to the shop, which billing cannot serve: the download still waits.
        dialog!!.binding.bodyView.performClick()
        Launch.run(1)
        assertEquals(activity.getString(R.string.message_billing_not_support), ShadowToast.getTextOfLatestToast())
        assertEquals("held", activity.pendingDownload?.id)
        assertNull(downloaded("held"))
    }

    @Test
    fun aNewDayRestartsTheDailyCount() {
        // Ten downloads, but from a day ago: the count restarts and this download is the first of
        // the new day.
        downloadedBefore(10, daysAgo = 1)
        val activity = Launch.start().get()

        downloadFromHome(activity, "newday")

        assertNull(limitDialog(activity))
        // The restarted count plus this one download.
        assertEquals(1L, AnalyticsTracker.dailyDownloadCount)
        assertNotNull("the download started", downloaded("newday"))
    }

    /** Products as Play would describe them: the subscription's yearly trial offer and monthly plan, and remove_ads. */
    private fun products(): Map<String, ProductDetails> {
        // The String (JSON) constructor is reached by reflection and made accessible before
        // newInstance is called.
        val make = ProductDetails::class.java.getDeclaredConstructor(String::class.java).apply { isAccessible = true }
        fun phase(price: String, micros: Long, period: String) =
            """{"formattedPrice":"$price","priceAmountMicros":$micros,"priceCurrencyCode":"USD","billingPeriod":"$period","billingCycleCount":0,"recurrenceMode":1}"""
        val subs = """{"productId":"subs.premium","type":"subs","title":"Premium","name":"Premium","description":"",
            "subscriptionOfferDetails":[
              {"basePlanId":"yearly","offerId":"trial","offerIdToken":"yearly-trial","offerTags":[],
               "pricingPhases":[${phase("Free", 0, "P3D")},${phase("$19.99", 19_990_000, "P1Y")}]},
              {"basePlanId":"monthly","offerIdToken":"monthly","offerTags":[],"pricingPhases":[${phase("$2.99", 2_990_000, "P1M")}]}]}"""
        val once = """{"productId":"remove_ads","type":"inapp","title":"Remove ads","name":"Remove ads","description":"",
            "oneTimePurchaseOfferDetails":{"formattedPrice":"$9.99","priceAmountMicros":9990000,"priceCurrencyCode":"USD"}}"""
        // Keyed by productId, so the map holds subs.premium and remove_ads.
        return listOf(subs, once).map { make.newInstance(it) }.associateBy { it.productId }
    }

    @Test
    fun theShopShowsThePlansAndOnlyAPaidAnswerLiftsTheLimitAndTheAds() {
        downloadedBefore(10, daysAgo = 0)
        val activity = Launch.start().get()
        val home = Launch.top(activity) as HomeFragment
        val billing = activity.billingManager!!
        // Set after start but before the download, so the shop opened from the limit dialog finds
        // prices.
        billing.productDetails.value = products()
        downloadFromHome(activity, "paid")

        limitDialog(activity)!!.binding.bodyView.performClick()
        Launch.run(1)
        val shop = activity.supportFragmentManager.findFragmentByTag("DialogShop") as ShopDialogFragment
        // Monthly shows the monthly plan's single phase, one-time shows remove_ads, and the trial
        // row's yearly text contains the trial offer's second-phase price.
        assertEquals("$2.99", shop.binding.monthlyOption.findViewById<TextView>(R.id.tv_shop_item_price).text.toString())
        assertEquals("$9.99", shop.binding.oneTimeOption.findViewById<TextView>(R.id.tv_shop_item_price).text.toString())
        assertTrue(shop.binding.freeTrialOption.findViewById<TextView>(R.id.tv_shop_free_trial_price_yearly).text.contains("$19.99"))

        // A purchase attempt: billing does not take it, so the user stays unpaid, with ads and the download waiting.
        shop.binding.monthlyOption.performClick()
        Launch.run(2)
        // Nothing has been reported as bought yet, so the click alone leaves isPurchased false.
        assertFalse(billing.isPurchased())
        assertEquals(View.VISIBLE, home.binding.adsView.visibility)
        assertEquals("paid", activity.pendingDownload?.id)

        // Billing reports the test's purchase; the verification server confirms it.
        val purchase = Purchase("""{"orderId":"GPA.1","packageName":"${activity.packageName}","productId":"subs.premium",
            "purchaseTime":1,"purchaseState":0,"purchaseToken":"test-token","acknowledged":true}""", "signature")
        // Response code 0 is OK; the purchase carries test-token, so the verify request contains
        // it and the server answers paymentState 1.
        BillingCallbacks(billing, 0).onPurchasesUpdated(BillingResult.newBuilder().setResponseCode(0).build(), mutableListOf(purchase))
        Launch.run(3)

        assertTrue(billing.isPurchased())
        // Shows the purchase was checked with the server before it counted as paid.
        assertTrue(requests.contains("/verify"))
        assertNull("the shop closed", activity.supportFragmentManager.findFragmentByTag("DialogShop"))
        assertNull(activity.pendingDownload)
        // The held download now runs past the limit and is counted: 10 + 1.
        assertEquals(11L, AnalyticsTracker.dailyDownloadCount)
        // More run time before the download itself is looked for.
        Launch.run(3)
        assertNotNull("the waiting download started past the limit", downloaded("paid"))
        // The ads that stayed visible while unpaid are hidden once paid.
        assertEquals(View.GONE, home.binding.adsView.visibility)
    }
}
