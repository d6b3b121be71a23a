/*
 * Runs the home screen, where a link is typed or pasted and a download is started. All button
 * clicks go through one onClick, and every path that starts a download writes the link into
 * urlToDownload, whose observer is registered in onCreateView. onCreateView has to run first: it
 * inflates binding, builds the download list adapter, wires the LiveData observers and permission
 * launchers, and on first open may prefill a demo link and show a showcase around the download
 * button. The tutorial overlay's visibility is shared state: while it shows, the toolbar buttons
 * are ignored and onResume skips its delayed task. urlPrefilled carries a prefill from
 * onCreateView to the next onResume.
 */
package unnamed

import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean
import org.json.JSONObject

/**
 * Implements View.OnClickListener itself, so all seven buttons share one handler that tells them
 * apart by reference equality with the clicked view.
 */
class HomeFragment : BaseFragment(),
    View.OnClickListener {

    /**
     * Assigned in onCreateView; getRootContainer, onClick and onDestroy all read it, so calling
     * them before inflation throws UninitializedPropertyAccessException.
     */
    lateinit var binding: HomeFragmentBinding
    /**
     * Registered in onCreateView with the single-permission contract; results go to a callback
     * that also holds the download manager.
     */
    lateinit var pickLauncher: ActivityResultLauncher<String>
    lateinit var requestLauncher: ActivityResultLauncher<Array<String>>
    var hasPendingAction = false
    /**
     * Holds the first-open showcase while it is on screen, so a download click can dismiss it;
     * reset to null after that.
     */
    var showcaseView: ShowcaseView? = null
    val statusEvent = MutableLiveData<Any?>()
    /**
     * Set to true just before the delayed interstitial task is posted from the download button.
     */
    val loadingState = MutableLiveData<Boolean>()
    /**
     * Observes resumeEvent only between onResume and onPause.
     */
    val resumeObserver = ResumeObserver(this, 2)
    /**
     * Starts empty; onClick writes show_login or show_logout from the login state, and an observer
     * added in onCreateView reacts to it.
     */
    val accountAction = MutableLiveData<String>("")
    val errorMessage = MutableLiveData<String?>(null)
    /**
     * Receives the link from pasteAndDownload, the download button, a supported downloadUrl
     * argument and submitUrlFromField.
     */
    val urlToDownload = MutableLiveData<String>()
    /**
     * Set when onCreateView fills the input from arguments or the demo link; onResume reads it
     * once and then clears it.
     */
    val urlPrefilled = AtomicBoolean(false)
    var demoVideoLink: String? = ""
    /**
     * Published as AnalyticsTracker.badgeLiveData, so the history button can push a reset count
     * into it.
     */
    val badgeCount = MutableLiveData<Long>()
    val resumeEvent = MutableLiveData<Any?>()

    override fun getRootContainer(): ViewGroup = binding.adContainer

    /**
     * Passing true means the clipboard text replaces the field only if SourceResolver accepts it.
     * The field is submitted either way, so with an unsupported clip the text already in the field
     * is sent.
     */
    fun pasteAndDownload() {
        pasteFromClipboard(true)
        val name = binding.urlInput.getText()
        urlToDownload.value = name
    }

    /**
     * Reflects the tutorial overlay, not a button: true when its visibility equals View.VISIBLE
     * (0). onClick uses it to block toolbar buttons during the tutorial.
     */
    fun isClearButtonVisible(): Boolean {
        return binding.tutorialOverlay.visibility == 0
    }

    /**
     * Runs at the start of every click, before onClick's own checks, so settingsOpened is set even
     * for clicks that are then ignored. The cast fails if the host activity is not MainActivity.
     */
    fun setMainActivityFlag() {
        if (activity != null) {
            val mainActivity = requireActivity() as MainActivity
            mainActivity.settingsOpened.set(true)
        }
    }

    fun pasteFromClipboard(onlyIfSupportedUrl: Boolean) {
        // Without a view or an attached activity, binding and requireContext would fail, so
        // nothing is done.
        if (view == null || activity == null || !isAdded || isDetached) return
        val context = requireContext()
        // Any exception while reading the clipboard gives null, and the input is left untouched.
        val text: CharSequence? = try {
            val clipboard =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = clipboard.primaryClip
            val clipboard2 =
                context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val primaryClip = clipboard2.primaryClip
            // Text is taken only when the clip has at least one item; coerceToText also turns URI
            // or intent items into text.
            if ((primaryClip?.itemCount ?: 0) > 0 && clip != null) {
                val item = clip.getItemAt(0)
                item?.coerceToText(context)
            } else {
                null
            }
        } catch (_: Throwable) {
            null
        }
        if (text != null) {
            val clipString = text.toString()
            // With false, any clipboard text replaces the field, even text that is not a link.
            if (onlyIfSupportedUrl) {
                if (!SourceResolver.isSupported(clipString)) return
            }
            binding.urlInput.setText(clipString)
        }
    }

    override fun onClick(view: View) {
        setMainActivityFlag()
        if (activity == null || this.view == null || isDetached) {
            return
        }
        val mainActivity = requireActivity() as MainActivity
        // Opens history, then resets the badge to 0 in memory, in prefs and in the LiveData, in
        // that order. The safe call covers the time before onCreateView has published badgeCount.
        if (binding.historyButton == view && !isClearButtonVisible()) {
            MainActivity.showFragmentWithDefaults(
                mainActivity,
                DownloadHistoryFragment(),
                "FragmentDownloadedHistory",
                false,
                12
            )
            AnalyticsTracker.downloadBadgeCount = 0L
            TrackingPrefs.putLong(
                "download_badge_count",
                AnalyticsTracker.downloadBadgeCount
            )
            val badgeLiveData = AnalyticsTracker.badgeLiveData
            badgeLiveData?.value = AnalyticsTracker.downloadBadgeCount
            return
        }
        if (binding.menuButton == view && !isClearButtonVisible()) {
            if (activity != null) {
                val menuActivity = requireActivity() as MainActivity
                menuActivity.showShopOrPurchase(null)
            }
            return
        }
        if (binding.settingsButton == view && !isClearButtonVisible()) {
            MainActivity.showFragmentWithDefaults(
                mainActivity,
                SettingsFragment(),
                "FragmentSettings",
                true,
                8
            )
            return
        }
        // Like history, menu and settings, this is ignored while the tutorial overlay shows.
        if (binding.tutorialButton == view && !isClearButtonVisible()) {
            MainActivity.openTutorialWithDefaults(mainActivity, 3)
            return
        }
        if (binding.accountButton == view && !isClearButtonVisible()) {
            val isLoggedIn = FacebookSdkUtils.isLoggedIn()
            if (isLoggedIn) {
                accountAction.value = "show_logout"
            } else {
                accountAction.value = "show_login"
            }
            return
        }
        // Not gated by the overlay, so this button still works during the tutorial.
        if (binding.downloadButton == view) {
            if (activity != null) {
                val enteredUrl = binding.urlInput.getText()
                // All three must hold. A missing or non-Boolean mediation value counts as true.
                // Example: with the overlay visible and show_inter_click_tut_download off, the
                // result is false, so the link is submitted at once.
                val shouldShowInterstitial = RemoteConfig.isEnabled("show_inters_after_download_button") &&
                        (AdController.adMediationConfig["show_inter_button_download"] as? Boolean ?: true) &&
                        (!isClearButtonVisible() || RemoteConfig.isEnabled("show_inter_click_tut_download"))

                // With an ad ready, loading is shown and the text captured at click time goes to a
                // task posted 500 ms later, instead of to urlToDownload.
                if (shouldShowInterstitial && AdController.isInterstitialReady()) {
                    loadingState.value = true
                    this.view?.postDelayed(PostedTask(29, this, enteredUrl), 500L)
                } else {
                    urlToDownload.value = enteredUrl
                }
                RemoteConfig.setDelayMs(1200L)
                // Pre-increments the counter, so the first click (0 to 1) logs
                // first_click_fab_download and every later click logs click_fab_download; the new
                // count is then persisted.
                val fabEventName = if (1L == ++AnalyticsTracker.clickFabDownloadCount) "first_click_fab_download" else "click_fab_download"
                TrackingPrefs.logEvent(null, fabEventName)
                TrackingPrefs.putLong(
                    "click_fab_download_count",
                    AnalyticsTracker.clickFabDownloadCount
                )
                // Logged in addition to the general event while the tutorial overlay shows.
                if (isClearButtonVisible()) {
                    TrackingPrefs.logEvent(null, "click_tut_download")
                }
                // If dismiss throws, the showcase is hidden instead, so the click does not crash.
                // The reference is dropped in every case, so later clicks skip this block.
                if (showcaseView != null) {
                    try {
                        showcaseView?.dismiss()
                    } catch (_: Throwable) {
                        try {
                            showcaseView?.visibility = View.GONE
                        } catch (_: Throwable) {
                        }
                    }
                    showcaseView = null
                }
            }
        } else if (binding.pasteButton == view) {
            // Pastes any clipboard text, without the supported-link check and without submitting.
            pasteFromClipboard(false)
        }
    }

    override fun onCreateView(
        li: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        TrackingPrefs.trackScreen("HomeScreenView")
        binding = HomeFragmentBinding.inflate(li, container, false)
        binding.urlInput.setOnPasteClickListener(PasteClickHandler(this, 0))

        // The adapter gets the shared download manager and the list; its handler slots are filled
        // before configureLayout and refreshItems are called.
        val downloader = AppServiceLocator.getInstance().getDownloadManager()
        val listAdapter = DownloadListAdapter(
            downloader,
            binding.downloadList,
            0,
            false
        ).apply {
            pauseGroup = FragmentValueObserver(this@HomeFragment, downloader)
            cancelGroup = DownloaderAction(this@HomeFragment, downloader, 0)
            progressGroup = FragmentValueObserver(this@HomeFragment, 1)
            detailGroup = FragmentValueObserver(this@HomeFragment, 2)
            nativeAdHolder = DownloaderAction(this@HomeFragment, downloader, 1)
            layoutMode = 0
            configureLayout()
            refreshItems()
        }
        binding.downloadList.setAdapter(listAdapter)
        // With no item animator, changed rows are redrawn without the default change animation.
        binding.downloadList.setItemAnimator(null)

        val factory = ViewModelProvider.AndroidViewModelFactory.getInstance(
            requireActivity().application
        )
        // Scoped to this fragment's viewModelStore, so HomeViewModel lives as long as the
        // fragment, not the activity.
        val viewModelProvider = ViewModelProvider(
            viewModelStore,
            factory,
            defaultViewModelCreationExtras
        )
        val viewModel = viewModelProvider[HomeViewModel::class]

        // Every observer is tied to viewLifecycleOwner, so it stops when the view is destroyed and
        // is added again on each onCreateView, including observers on shared objects such as
        // loginState.
        viewModel.homeData.observe(viewLifecycleOwner, HomeDataConsumer(this, 0))
        statusEvent.observe(
            viewLifecycleOwner,
            IndexedRunnable(1, FragmentValueObserver(this, 3))
        )
        loadingState.observe(
            viewLifecycleOwner,
            IndexedRunnable(1, FragmentValueObserver(this, 4))
        )
        errorMessage.observe(
            viewLifecycleOwner,
            IndexedRunnable(1, FragmentValueObserver(this, 5))
        )
        urlToDownload.observe(
            viewLifecycleOwner,
            IndexedRunnable(1, FragmentValueObserver(this, 6))
        )
        FacebookSdkUtils.loginState.observe(
            viewLifecycleOwner,
            IndexedRunnable(1, FragmentValueObserver(this, 7))
        )
        accountAction.observe(
            viewLifecycleOwner,
            IndexedRunnable(1, FragmentValueObserver(this, 8))
        )

        // Replaces any listener already set on the shared manager, so progress goes to the most
        // recently created home view.
        downloader.progressListener = FragmentValueObserver(this, 9)

        // Called while the view is created, before the fragment is STARTED, as
        // registerForActivityResult requires; registering later throws IllegalStateException.
        pickLauncher = registerForActivityResult(
            ActivityResultContracts.RequestPermission(),
            PickResultCallback(16, downloader, this)
        )

        requestLauncher = registerForActivityResult(
            ActivityResultContracts.RequestMultiplePermissions(),
            GenericCompleteListener(this, 21)
        )

        // Published and seeded with the stored count before observing, so the first callback shows
        // the current badge.
        AnalyticsTracker.badgeLiveData = badgeCount
        badgeCount.value = AnalyticsTracker.downloadBadgeCount
        badgeCount.observe(
            viewLifecycleOwner,
            IndexedRunnable(1, FragmentValueObserver(this, 10))
        )

        binding.historyButton.setOnClickListener(this)
        binding.tutorialButton.setOnClickListener(this)
        binding.menuButton.setOnClickListener(this)
        binding.settingsButton.setOnClickListener(this)
        binding.accountButton.setOnClickListener(this)
        binding.downloadButton.setOnClickListener(this)
        binding.pasteButton.setOnClickListener(this)

        val context3 = context
        context3?.let {
            AdController.showRewardedAdDefault(
                it,
                "onboarding1",
                AdConfig.placementViewIds["onboarding1"]
            )
            AdController.showRewardedAdDefault(
                it,
                "onboarding2",
                AdConfig.placementViewIds["onboarding2"]
            )
        }
        AdController.unbindAdView(viewLifecycleOwner, HomeDataConsumer(this, 1))

        // Purchase state is observed only when the activity has a billing manager.
        val billingManager = (requireActivity() as MainActivity).billingManager
        if (billingManager != null) {
            billingManager.purchaseState.observe(
                viewLifecycleOwner,
                BillingSetupCallback(3, billingManager, this)
            )
        }

        val arguments = getArguments()
        val downloadUrl = arguments?.getString("downloadUrl") ?: ""
        val arguments2 = getArguments()
        val isFirstOpen = arguments2?.getBoolean("isFirstOpen") ?: false
        // A non-empty downloadUrl takes precedence over isFirstOpen. It is filled and submitted
        // only if supported; an unsupported one is dropped without falling back to the demo link.
        if (downloadUrl.length > 0) {
            if (SourceResolver.isSupported(downloadUrl)) {
                binding.urlInput.setText(downloadUrl)
                urlToDownload.value = downloadUrl
                urlPrefilled.set(true)
            }
        } else if (isFirstOpen) {
            demoVideoLink = RemoteConfig.getString("demo_video_link")
            // The demo link is used only when it is non-empty and its extractor name is non-empty
            // and enabled. It is filled in but not submitted, and the overlay becomes visible,
            // which from then on blocks the toolbar buttons.
            if (demoVideoLink != null && demoVideoLink!!.length != 0) {
                var sourceName =
                    SourceResolver.getExtractorName(demoVideoLink!!)

                if (sourceName == null) sourceName = ""
                if (sourceName.length != 0 && SourceResolver.isSourceEnabled(sourceName)) {
                    binding.urlInput.setText(demoVideoLink!!)
                    urlPrefilled.set(true)
                    binding.tutorialOverlay.visibility = View.VISIBLE
                    binding.tutorialOverlay.setOnClickListener(OverlayClickListener())
                    val animConfigJson = RemoteConfig.getString("first_tut_anim_config")
                    // The defaults stay when the config is missing, not JSON or lacks a key. A
                    // non-numeric value throws ClassCastException, which is caught below, and any
                    // value read before it is kept. Example: {"delay":800} gives 800 and 300;
                    // {"delay":"x","fade_duration":400} gives 500 and 300.
                    var delay = 500
                    var fadeDuration = 300
                    if (animConfigJson != null && animConfigJson.length != 0) {
                        try {
                            var config: Map<String, Any?> = HashMap<String, Any?>()
                            try {
                                config = JsonUtils.toMap(JSONObject(animConfigJson))
                            } catch (_: Exception) {
                            }
                            if (config.containsKey("delay")) {
                                val v = config["delay"]
                                delay = (v as Number).toInt()
                            }
                            if (config.containsKey("fade_duration")) {
                                val v = config["fade_duration"]
                                fadeDuration = (v as Number).toInt()
                            }
                        } catch (_: Throwable) {
                        }
                    }
                    // Builds a circular showcase with no title, content or skip, kept INVISIBLE
                    // until show. Its dismiss and skip views send their clicks to the showcase
                    // itself.
                    val activity = requireActivity()
                    val builder = ShowcaseView(activity)
                    builder.padding = 10
                    builder.showTitle = false
                    builder.showContent = false
                    builder.showSkip = false
                    builder.circle = true
                    builder.isCenter = false
                    builder.duration = 300L
                    builder.startOffset = 0L
                    builder.cornerRadius = 0
                    builder.singleUse = false
                    builder.autoDismiss = true
                    builder.setWillNotDraw(false)
                    builder.listeners = ArrayList()
                    builder.layoutListener = ShowcaseLayoutListener(builder, 3)
                    builder.viewTreeObserver.addOnGlobalLayoutListener(builder.layoutListener)
                    builder.setOnTouchListener(builder)
                    builder.maskColor = Color.parseColor("#dd335075")
                    builder.setVisibility(View.INVISIBLE)
                    val root = LayoutInflater.from(builder.context)
                        .inflate(R.layout.showcase_content, builder, true)
                    builder.contentBox = root.findViewById<View>(R.id.content_box)
                    builder.titleView = root.findViewById<TextView>(R.id.tv_title)
                    builder.contentView = root.findViewById<TextView>(R.id.tv_content)
                    builder.dismissView = root.findViewById<TextView>(R.id.tv_dismiss)
                    builder.dismissView!!.setOnClickListener(builder)
                    builder.skipView = root.findViewById<TextView>(R.id.tv_skip)
                    builder.skipView!!.setOnClickListener(builder)
                    ShowcaseView.setDelay(builder, delay)
                    ShowcaseView.setFadeDuration(builder, fadeDuration)
                    ShowcaseView.setUp(builder)
                    ShowcaseView.setShowcaseColor(
                        builder,
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.tutorial_download_bg
                        )
                    )
                    // The target must be set before setUpComponent, measureContentBox and prepare,
                    // since the fallback shape below reads the target's bounds.
                    builder.setTarget(ViewTarget(binding.downloadButton))
                    ShowcaseView.setUpComponent(builder)
                    ShowcaseView.measureContentBox(builder)
                    ShowcaseView.prepare(builder)
                    // With no shape set, a circle with radius half the larger side of the button
                    // is used; a 120 by 80 px button gives radius 60.
                    if (builder.shape == null) {
                        val bounds = (builder.target as ViewTarget).bounds()
                        val circleShape = CircleShape()
                        circleShape.radius = maxOf(bounds.width(), bounds.height()) / 2
                        builder.setShape(circleShape)
                    }
                    if (builder.animationFactory == null) {
                        if (builder.isCenter) {
                            val factory = ScaleAnimationFactory(27)
                            AccelerateDecelerateInterpolator()
                            builder.setAnimationFactory(factory)
                        } else {
                            val factory = ScaleAnimationFactory(22)
                            AccelerateDecelerateInterpolator()
                            builder.setAnimationFactory(factory)
                        }
                    }
                    // shape is non-null here, because the block above assigns one when it is
                    // missing; the padding is the 10 set earlier.
                    builder.shape!!.applyPadding(builder.padding)
                    builder.show(activity)
                    showcaseView = builder
                }
            }
        }

        val isEnabled = RemoteConfig.isEnabled("enabled_home_banner_ads")

        if (isEnabled) {
            val minHeight = RemoteConfig.getLong("device_height_home_banner")

            val context = requireContext()
            val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = windowManager.defaultDisplay

            val displayMetrics = DisplayMetrics()
            display.getMetrics(displayMetrics)
            val scale = displayMetrics.density
            // Pixels divided by density give dp, truncated; for example, 2340 px at density 3.0
            // gives 780, so a minimum of 700 shows the banner and 800 does not.
            val deviceHeight = (displayMetrics.heightPixels / scale).toInt()

            // The banner is only shown when the screen height in dp reaches the configured minimum
            if (minHeight <= deviceHeight) {
                val activity = requireActivity()
                AdController.showNativeAdInLayout(
                    activity,
                    binding.adContainer,
                    "home"
                )
            }
        }

        AdController.bindAdView(
            viewLifecycleOwner,
            BillingSetupCallback(2, this, listAdapter)
        )
        // Hidden after all setup, whatever the login state.
        binding.accountButton.visibility = View.GONE

        return binding.root
    }

    override fun onDestroy() {
        // Detaches the adapter from the list before clearing it, then releases every extractor
        // that SourceResolver lists.
        val adapter = binding.downloadList.getAdapter()
        if (adapter is DownloadListAdapter) {
            adapter.recyclerView = null
        }
        binding.downloadList.setAdapter(null)
        AdController.preloadAd("home")
        context?.let {
            AdController.showRewardedAdDefault(
                it,
                "home",
                AdConfig.placementViewIds["home"]
            )
        }
        val extractors = SourceResolver.extractors
        for (ext in extractors) {
            ext.release()
        }
        super.onDestroy()
    }

    override fun onPause() {
        // Paired with onResume, so resumeEvent reaches resumeObserver only while the fragment is
        // resumed.
        resumeEvent.removeObserver(resumeObserver)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        resumeEvent.observe(viewLifecycleOwner, resumeObserver)
        if (view != null) {
            // The task runs 200 ms after resume only when nothing was prefilled and the overlay is
            // hidden. The flag is cleared either way, so only the first resume after a prefill is
            // skipped.
            if (!urlPrefilled.get() && !isClearButtonVisible()) {
                view?.postDelayed(ResumeTask(this, 25), 200L)
            }
            urlPrefilled.set(false)
        }
    }

    /** Sends the link in the input field to the download check, as a paste would. */
    fun submitUrlFromField() {
        urlToDownload.value = binding.urlInput.getText()
    }
}
