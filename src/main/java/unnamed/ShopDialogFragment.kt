/*
 * Builds and runs a subscription shop dialog on top of the host activity's billing manager. It
 * reads monthly (P1M) and yearly (P1Y) subscription offers and a one-time product from that
 * manager, and fills in prices, the trial length and a terms text, but only when all three kinds
 * are available. The same click handler serves every button: it picks an offer and starts a
 * subscription, a one-time purchase, the privacy page or closing the dialog. onCreateDialog
 * registers the event bus and the billing LiveData observers, and onDestroyView unregisters the
 * bus and removes the event observer, so the two must stay paired.
 */
package unnamed

import android.app.Dialog
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.all.social.video.downloader.R
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetails.SubscriptionOfferDetails
import com.video.downloader.activity.MainActivity
import java.nio.charset.Charset

class ShopDialogFragment : DialogFragment(), View.OnClickListener,
    AdEventCallback {

    /**
     * Inflated in onCreateDialog. Any access before that throws, which is why hideProgress checks
     * isInitialized first.
     */
    lateinit var binding: DialogShopBinding
    val eventBus = EventBus(0)
    /**
     * Kept as a field so that onDestroyView can remove the exact observer instance that
     * onCreateDialog attached to eventLiveData.
     */
    var billingObserver: BillingEventObserver? = null

    override fun accept(data: Any?) {
        val event = data as Int?
        if (event == 0) {
            binding.monthlyOption
            binding.oneTimeOption
        } else {
            binding.monthlyOption
            binding.oneTimeOption
        }
    }

    /**
     * Can be called before the binding exists, for example from billing callbacks or from
     * onDestroyView. In that case it does nothing.
     */
    fun hideProgress() {
        if (this::binding.isInitialized) {
            binding.progressBar.visibility = View.GONE
        }
    }

    /**
     * Collects every subscription offer that has at least one pricing phase billed per month. The
     * list comes back empty when the fragment is detached, there is no billing manager or there
     * are no product details.
     */
    fun getMonthlyOffers(): ArrayList<SubscriptionOfferDetails> {
        val monthlyOffers: ArrayList<SubscriptionOfferDetails> =
            arrayListOf()
        if (activity != null) {
            // The host activity must be MainActivity, otherwise this cast throws
            // ClassCastException.
            val billingManager =
                (requireActivity() as MainActivity).billingManager
            val productDetails: ProductDetails? =
                billingManager?.getProductDetails()
            productDetails?.subscriptionOfferDetails?.run {
                forEach { offerDetails ->
                    offerDetails.pricingPhases.pricingPhaseList.find {
                        // Billing periods are ISO 8601 durations, so "P1M" is one month. An offer
                        // whose only phase is "P1Y" is not added here.
                        it.billingPeriod == "P1M"
                    }?.let {
                        monthlyOffers.add(offerDetails)
                    }
                }
            }
        }
        return monthlyOffers
    }

    /**
     * Same as getMonthlyOffers, but it keeps offers that have a phase billed per year ("P1Y").
     */
    fun getYearlyOffers(): ArrayList<SubscriptionOfferDetails> {
        val yearlyOffers: ArrayList<SubscriptionOfferDetails> =
            arrayListOf()
        if (activity != null) {
            val billingManager =
                (requireActivity() as MainActivity).billingManager
            val productDetails: ProductDetails? =
                billingManager?.getProductDetails()
            productDetails?.subscriptionOfferDetails?.run {
                forEach { offerDetails ->
                    offerDetails.pricingPhases.pricingPhaseList.find {
                        it.billingPeriod == "P1Y"
                    }?.let {
                        yearlyOffers.add(offerDetails)
                    }
                }
            }
        }
        return yearlyOffers
    }

    override fun getTheme() = R.style.ShopDialog

    /**
     * All registered views arrive here and are told apart by identity or id. Each purchase branch
     * gives up without feedback when the billing manager, the product details or a suitable offer
     * is missing.
     */
    override fun onClick(v: View?) {
        if (activity == null) return
        val activity = requireActivity() as MainActivity
        // A null view gives id 0. That matches no resource id, and it equals none of the binding
        // views, so nothing happens.
        val id = v?.id ?: 0
        if (R.id.btn_start_free_trial == id) {
            activity.billingManager?.run {
                val productDetails = getProductDetails()
                val yearlyOffers = getYearlyOffers()
                if (yearlyOffers.isNotEmpty() && productDetails != null) {
                    // Picks the first yearly offer that has a paid phase, priceAmountMicros > 0. A
                    // free-only trial offer without a paid phase can never be launched from here.
                    val selectedOffer = yearlyOffers.firstOrNull { offer ->
                        val realPricingPhase =
                            offer.pricingPhases.pricingPhaseList.firstOrNull { it.priceAmountMicros > 0L }
                        realPricingPhase != null
                    }
                    selectedOffer?.let { offer ->
                        this.launchSubscription(activity, productDetails, offer)
                    }
                }
            }
        } else if (binding.monthlyOption == v) {
            activity.billingManager?.run {
                val productDetails = getProductDetails()
                val monthlyOffers = getMonthlyOffers()
                if (monthlyOffers.isNotEmpty() && productDetails != null) {
                    // Only a monthly offer with exactly one pricing phase qualifies, so offers
                    // that add a trial or intro phase are skipped. If none has a single phase, no
                    // purchase starts.
                    val selectedOffer =
                        monthlyOffers.firstOrNull { offerDetails ->
                            offerDetails.pricingPhases.pricingPhaseList.size == 1
                        }
                    selectedOffer?.let { offer ->
                        this.launchSubscription(activity, productDetails, offer)
                    }
                }
            }
        } else if (binding.oneTimeOption == v) {
            activity.billingManager?.run {
                // The one-time purchase is launched only when the LiveData map already holds
                // details for the manager's productId. The returns exit onClick itself, not only
                // the run block.
                val productDetails = productDetailsLiveData.value
                if (productDetails != null) {
                    if (productDetails[productId] != null) {
                        val activity = requireActivity()
                        this.launchOneTimePurchase(activity)
                        return
                    }
                } else return
            }
        } else if (binding.closeButton == v) {
            dismiss()
        } else if (binding.privacyButton == v || binding.privacyText == v) {
            val context = requireActivity()
            // The privacy link comes from remote config, so its value is only known at run time.
            val privacyUrl = RemoteConfig.getString("privacy_url")
            // Opening the URL can throw, for example when the URL is unusable or nothing can
            // handle ACTION_VIEW. Any Throwable is swallowed, so the tap simply does nothing.
            try {
                ActivityLauncher.launch(
                    context,
                    Intent().apply {
                        action = Intent.ACTION_VIEW
                        data = Uri.parse(privacyUrl)
                    }
                )
            } catch (e: Throwable) {
                // launch failures are ignored
            }
        }
    }

    /**
     * Inflates the binding before anything else reads it. It fills the price views only when
     * monthly offers, yearly offers and one-time details all exist, then always sets the static
     * texts, listeners, alphas and billing observers.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        binding = DialogShopBinding.inflate(layoutInflater, null, false)
        val builder =
            AlertDialogBuilder(requireContext(), R.style.ShopDialog).setView(binding.root)
        val monthlyOffers = getMonthlyOffers()
        val yearlyOffers = getYearlyOffers()
        // Resolves the one-time product's offer details from the LiveData map keyed by productId.
        // It yields null when the fragment is detached, the manager is missing, or the map or
        // entry is absent.
        val oneTimeProductDetails = let {
            if (activity == null) return@let null
            val billingManager =
                (requireActivity() as MainActivity).billingManager
            if (billingManager == null) return@let null
            val productDetails = billingManager.productDetailsLiveData.value
            return@let productDetails?.get(billingManager.productId)
        }?.oneTimePurchaseOfferDetails
        if (monthlyOffers.isNotEmpty() && yearlyOffers.isNotEmpty() && oneTimeProductDetails != null) {
            // A yearly offer counts as having a trial when one of its phases costs 0 micros.
            var offerDetails = yearlyOffers.find { offer ->
                val realTrialPhase =
                    offer.pricingPhases.pricingPhaseList.find { it.priceAmountMicros == 0L }
                realTrialPhase != null
            }
            offerDetails?.let { offer ->
                val trialPhase = offer.pricingPhases.pricingPhaseList.find { phase ->
                    phase.priceAmountMicros == 0L
                }
                trialPhase?.let { phase ->
                    binding.freeTrialOption.findViewById<TextView>(R.id.tv_shop_free_trial_days)
                        .apply {
                            visibility = View.VISIBLE
                            // The trial length is the billing period with its first and last
                            // characters removed. "P7D" becomes "7", which replaces
                            // {{free_trial_days}}. A period such as "P1W2D" would make toInt
                            // throw.
                            text = resources.getString(R.string.shop_free_trial_days)
                                .replaceText(
                                    originValue = "{{free_trial_days}}",
                                    newValue = phase.billingPeriod.substring(
                                        1,
                                        phase.billingPeriod.length - 1
                                    ).toInt().toString(),
                                    ignoreCase = false
                                )
                        }
                }
            }

            // Yields the formatted price of the first paid phase of the first yearly offer that
            // has one, or "" if there is none. As a side effect it shows that price and the
            // start-trial label.
            val textView = run {
                val fullPricePhase = yearlyOffers.find { offer ->
                    val realPricingPhase =
                        offer.pricingPhases.pricingPhaseList.find { it.priceAmountMicros > 0L }
                    realPricingPhase != null
                }
                var yearlyPrice = ""
                fullPricePhase?.let { offer ->
                    val realPricingPhase =
                        offer.pricingPhases.pricingPhaseList.find { phase -> phase.priceAmountMicros > 0L }
                    realPricingPhase?.let { phase ->
                        binding.freeTrialOption.findViewById<TextView>(R.id.tv_shop_free_trial_price_yearly)
                            .apply {
                                visibility =
                                    View.VISIBLE
                                text =
                                    resources.getString(R.string.shop_free_trial_price_yearly)
                                        .replaceText(
                                            "{{price_yearly}}",
                                            phase.formattedPrice,
                                            false
                                        )
                            }
                        yearlyPrice = phase.formattedPrice
                        binding.freeTrialOption.findViewById<TextView>(R.id.btn_start_free_trial).text =
                            resources.getString(R.string.shop_btn_start_free_trial)
                    }
                }
                yearlyPrice
            }
            // Without a free phase, the trial texts become INVISIBLE, so they still keep their
            // layout space, and the button shows the pay-yearly label instead.
            if (offerDetails == null) {
                binding.freeTrialOption.findViewById<TextView>(R.id.tv_shop_free_trial_days).visibility =
                    View.INVISIBLE
                binding.freeTrialOption.findViewById<TextView>(R.id.tv_shop_free_trial_price_yearly).visibility =
                    View.INVISIBLE
                binding.freeTrialOption.findViewById<TextView>(R.id.btn_start_free_trial).text =
                    resources.getString(R.string.pay_yearly)
            }
            var monthlyOffer: ProductDetails.SubscriptionOfferDetails? = null
            var textView2 = ""
            // The lambda is used for its side effect. It stores the first monthly offer that has a
            // phase whose formatted price is not "free" (compared case-insensitively by
            // lowercasing) in monthlyOffer.
            monthlyOffers.find { offer ->
                val basicPricingPhase = offer.pricingPhases.pricingPhaseList.find {
                    it.formattedPrice.lowercase() != "free"
                }
                if (basicPricingPhase != null) {
                    monthlyOffer = offer
                    true
                } else false
            }
            // The displayed monthly price is the first pricing phase of the chosen offer, and it
            // is reused for {{monthly_price}}. If no offer was chosen, textView2 stays "".
            monthlyOffer?.let { offer ->
                textView2 = offer.let { o ->
                    binding.monthlyOption.findViewById<TextView>(
                        R.id.tv_shop_item_price
                    ).apply {
                        text = o.pricingPhases.pricingPhaseList.first().formattedPrice
                    }
                    o.pricingPhases.pricingPhaseList.first().formattedPrice
                }
            }
            binding.monthlyOption.findViewById<TextView>(R.id.shop_item_pay_period).setText(R.string.pay_monthly)
            binding.oneTimeOption.findViewById<TextView>(
                R.id.tv_shop_item_price
            ).apply {
                text = "${
                    let {
                        return@let oneTimeProductDetails.formattedPrice
                    } ?: ""
                }"
            }
            binding.oneTimeOption.findViewById<TextView>(R.id.shop_item_pay_period).setText(R.string.pay_one_time)
            try {
                // Reads the raw terms template as UTF-8 and fills in the three price placeholders;
                // an empty string is used wherever a price was not found. The result is rendered
                // as compact HTML. Any failure keeps the layout's existing terms text.
                val termsText = resources.openRawResource(R.raw.term_of_iap).bufferedReader(Charset.forName("utf-8")).readText()
                    .replaceText("{{monthly_price}}", textView2, false)
                    .replaceText(
                        "{{yearly_price}}",
                        textView,
                        false
                    ).replaceText(
                        "{{one_time_price}}",
                        let {
                            return@let oneTimeProductDetails.formattedPrice
                        } ?: "",
                        false
                    )
                binding.termsText.text =
                    Html.fromHtml(termsText, Html.FROM_HTML_MODE_COMPACT)
            } catch (e: Throwable) {
                // the terms text stays unchanged when the resource cannot be read
            }

        }
        // From here on, the code runs whether or not the prices were filled in.
        binding.oneTimeOption.findViewById<ImageView>(R.id.icon).setImageResource(R.drawable.ic_union)
        binding.oneTimeOption.findViewById<TextView>(R.id.tv_shop_item_header).setText(R.string.most_flexible_header)

        binding.monthlyOption.setOnClickListener(this)
        binding.oneTimeOption.setOnClickListener(this)
        binding.closeButton.setOnClickListener(this)
        binding.freeTrialOption.findViewById<View>(R.id.btn_start_free_trial)
            .setOnClickListener(this)
        binding.feature1.findViewById<TextView>(R.id.tv_feature)
            .setText(R.string.shop_feature_1)
        binding.feature2.findViewById<TextView>(R.id.tv_feature)
            .setText(R.string.shop_feature_2)
        binding.feature3.findViewById<TextView>(R.id.tv_feature)
            .setText(R.string.shop_feature_3)
        binding.feature4.findViewById<TextView>(R.id.tv_feature)
            .setText(R.string.shop_feature_4)
        binding.privacyButton.setOnClickListener(this)
        binding.privacyText.setOnClickListener(this)

        // Drawable alpha runs from 0 to 255, so 80 is about 31% opacity and 150 about 59%.
        binding.monthlyOption.background.alpha = 80
        binding.oneTimeOption.background.alpha = 80
        binding.monthlyOption.findViewById<View>(R.id.icon).background.alpha = 150
        binding.oneTimeOption.findViewById<View>(R.id.icon).background.alpha = 150

        // Uses the activity as the lifecycle owner. It is undone by unregister in onDestroyView.
        eventBus.register(requireActivity(), this)
        val activity = requireActivity() as MainActivity

        activity.billingManager?.run {
            // Both observers are tied to the activity's lifecycle, not the fragment's. That is why
            // the event observer is stored and removed explicitly later.
            setupLiveData.observe(requireActivity(), BillingSetupCallback(0, this, this@ShopDialogFragment))
            billingObserver = BillingEventObserver(this@ShopDialogFragment, 1)
            eventLiveData.observe(requireActivity(), billingObserver!!)
        }


        return builder.create()
    }

    /**
     * Hides the progress bar and detaches this fragment from the event bus and eventLiveData
     * before the view goes away. requireActivity is called here, so the fragment must still be
     * attached.
     */
    override fun onDestroyView() {
        hideProgress()
        eventBus.unregister(this)
        val activity = requireActivity() as MainActivity
        val billingManager =
            activity.billingManager
        billingObserver?.run {
            // Removes the stored observer only if a billing manager still exists. Otherwise
            // nothing is removed.
            billingManager?.eventLiveData?.removeObserver(this)
        }
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
    }
}
