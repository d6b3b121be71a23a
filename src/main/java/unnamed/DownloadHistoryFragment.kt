/*
 * Shows the download history in a RecyclerView, with buttons for back, layout options, shop and
 * tutorial, and handles banner and native ads. onCreateView builds the binding, view model and
 * DownloadListAdapter, restores the saved layout mode from preferences, fills the adapter's
 * listener slots and observes the view model's downloads. setLayoutType changes the layout and
 * saves it under LAYOUT_TYPE, so the next onCreateView reads it back. onDestroy detaches the
 * adapter, preloads an ad and shows a rewarded ad for the download_history placement.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import com.all.social.video.downloader.R
import com.video.downloader.activity.MainActivity
import java.util.concurrent.atomic.AtomicBoolean

class DownloadHistoryFragment : BaseFragment(), View.OnClickListener {

    /**
     * Assigned in onCreateView. Reading it earlier, as getRootContainer and onClick do, throws.
     */
    lateinit var binding: FragmentDownloadHistoryBinding
    var viewModel: DownloadHistoryViewModel? = null
    private var layoutType = 0
    lateinit var adapter: DownloadListAdapter
    /**
     * Reset to true at the start of each onCreateView.
     */
    val loading = AtomicBoolean(true)
    override fun getRootContainer(): ViewGroup = binding.rootView

    /**
     * Needs adapter to be initialised, so call it only after onCreateView. Without a context the
     * choice is not saved and lasts only for this adapter.
     */
    fun setLayoutType(layout: Int) {
        layoutType = layout
        adapter.layoutMode = layoutType
        adapter.configureLayout()
        adapter.refreshItems()
        context?.let {
            JsonParser.getPreferences(it)
                .edit().putInt(LAYOUT_TYPE, layout).apply()
        }
    }


    fun showMediaInfoDialog(item: DownloadItem) {
        val tag = "DialogMoreActionMediaInfo"
        (parentFragmentManager.findFragmentByTag(tag) as? DialogFragment)?.dismiss()
        val moreActionDialog = FileOperationDialog(item)
        moreActionDialog.show(parentFragmentManager, tag)
    }

    override fun onClick(view: View) {
        // Clicks that arrive after the fragment has lost its activity or view are ignored, since
        // the branches below need both.
        if (this.activity == null) return
        if (this.view == null) return
        if (isDetached) return
        if (view === binding.backButton) {
            (requireActivity() as MainActivity).onBackPressed()
            return
        }
        if (view === binding.optionsButton) {
            val context = context ?: return
            if (this.activity == null) return
            if (this.view == null || !isVisible) return
            val optionsPopup = OptionsPopupWindow(context, layoutType)
            optionsPopup.apply {
                height = ViewGroup.LayoutParams.WRAP_CONTENT
                width = ViewGroup.LayoutParams.WRAP_CONTENT
                isOutsideTouchable = true
                isFocusable = true
                elevation = context.resources
                    .getDimensionPixelSize(R.dimen.options_pop_elevation).toFloat()
            }

            //showing the popup menu
            val location = intArrayOf(0, 0)
            val anchor = binding.optionsButton
            anchor.getLocationInWindow(location)
            val popupH = optionsPopup.height
            // Shifts the popup left by the anchor's measured width.
            val offsetX = -anchor.measuredWidth
            val offsetY = if (location[1] > context.resources.displayMetrics.heightPixels
                - popupH - (anchor.measuredHeight / 2)) {
                -popupH - (anchor.measuredHeight * 2 / 3)
            } else {
                -anchor.measuredHeight / 3
            }
            optionsPopup.showAsDropDown(anchor, offsetX, offsetY)
            //event listeners
            optionsPopup.layoutListener = HistoryListener(this, 1)
            optionsPopup.actionListener = HistoryAction(this, 0)

        } else if (view === binding.shopButton) {
            if (this.activity == null) return
            (requireActivity() as MainActivity).showShopOrPurchase(null)
            return
        } else if (view === binding.tutorialButton) {
            MainActivity.openTutorialWithDefaults(requireActivity() as MainActivity, 3)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, parent: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Analytics.logScreenView("DownloadedHistoryScreenView")
        loading.set(true)
        binding =
            FragmentDownloadHistoryBinding.inflate(inflater, parent, false)
        // Scoped to this fragment, so it outlives view recreation but not the fragment itself.
        viewModel = ViewModelProvider(
            this, ViewModelProvider.AndroidViewModelFactory.getInstance(
                requireActivity().application
            )
        )[DownloadHistoryViewModel::class.java]
        val context = requireContext()
        val downloadManager = AppServiceLocator.getInstance().getDownloadManager()

        // preferencias de usuario
        layoutType = JsonParser.getPreferences(context)
            .getInt(LAYOUT_TYPE, 0)

        adapter = DownloadListAdapter(
            downloadManager,
            binding.recyclerView,
            layoutType, true
        ).also {
            // All listener slots are filled before the adapter is attached to the RecyclerView
            // below.
            it.pauseGroup = HistoryListener(this, downloadManager)
            it.cancelGroup = SwitchCallback(downloadManager, false, this, 3)
            it.progressGroup = HistoryListener(this, 2)
            it.detailGroup = HistoryListener(this, 3)
            it.gridSpacer = HistoryListener(this, 4)
            it.sizeGroup = HistoryListener(this, 5)
            it.mediaLoader = HistoryAction(this, 1)
        }
        binding.recyclerView.adapter = adapter

        val vmLiveData = viewModel?.downloads
        // The observer's owner is the fragment, not viewLifecycleOwner as for the ad and billing
        // observers below.
        vmLiveData?.observe(this, HistoryObserver(this, 1))

        binding.backButton.setOnClickListener(this)
        binding.optionsButton.setOnClickListener(this)
        binding.tutorialButton.setOnClickListener(this)
        binding.shopButton.setOnClickListener(this)
        // anuncios
        AdController.unbindAdView(
            viewLifecycleOwner, HistoryObserver(this, 2)
        )
        val act = requireActivity() as MainActivity
        // Billing load state is observed only when the activity has a billing manager.
        act.billingManager?.let {
            it.loadState.observe(viewLifecycleOwner, BillingSetupCallback(1, it, this))
        }

        // The native ad appears only when the remote flag is on and the screen is at least as tall
        // as the configured height. For example, 2400 px at density 3.0 gives 800 dp, so a target
        // of 700 shows the ad and 900 does not.
        if (RemoteConfig.isEnabled("enabled_history_banner_ads")) {
            val targetHeightDp =
                RemoteConfig.getLong("device_height_history_banner")
            val context2: Context = requireContext()
            val wm =
                context2.getSystemService(Context.WINDOW_SERVICE) as WindowManager?
            val metrics = DisplayMetrics()
            wm!!.defaultDisplay.getMetrics(metrics)
            // toInt drops the fraction: 2340 / 2.75 = 850.9 becomes 850.
            val heightDp = (metrics.heightPixels / metrics.density).toInt()
            if (targetHeightDp <= heightDp) {
                AdController.showNativeAdInLayout(
                    requireActivity(),
                    binding.rootView
                )
            }
        }
        AdController.bindAdView(viewLifecycleOwner, HistoryObserver(this, 0))
        return binding.root
    }

    override fun onDestroy() {
        (binding.recyclerView.adapter as? DownloadListAdapter)?.callback = null
        binding.recyclerView.adapter = null
        // Preloads an ad for the download_history placement, then shows a rewarded ad there using
        // the placement's view id from AdConfig.placementViewIds.
        AdController.preloadAd("download_history")
        AdController.showRewardedAdDefault(
            requireContext(), "download_history", 
            AdConfig.placementViewIds["download_history"])
        super.onDestroy()
    }




    companion object {
        /**
         * Key written by setLayoutType and read back in onCreateView.
         */
        private const val LAYOUT_TYPE = "pref_downloaded_list_layout"
    }
}
