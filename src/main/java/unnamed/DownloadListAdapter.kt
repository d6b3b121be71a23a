/*
 * Feeds a RecyclerView with download rows, plus an optional ad row and an empty-state row.
 * allItems holds the downloads, and refreshItems copies them into displayItems, inserting the ad
 * and empty markers; every adapter callback reads displayItems. configureLayout picks a linear or
 * grid layout manager from layoutMode and sets spanCount and itemSize. refreshItems uses those
 * values to place the ad and onCreateViewHolder uses them to size grid cells, so configureLayout
 * should run first. getItemViewType maps each entry to a view type number that onCreateViewHolder
 * inflates and onBindViewHolder fills, reading download state from downloader.
 */
package unnamed

import android.content.Context
import android.graphics.Point
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import com.bumptech.glide.Glide
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.video.downloader.adapter.DownloadMediaInfoTaskAdapter.MediaInfoGridLayoutManager
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.ceil

/**
 * layoutMode 0 gives a list, 1 a three-column grid, and any other value a two-column detail grid;
 * showEmptyState decides whether an empty-state row appears when allItems has no entries.
 */
class DownloadListAdapter(
    val downloader: MediaDownloadManager,
    recyclerView: RecyclerView,
    var layoutMode: Int,
    val showEmptyState: Boolean
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Nullable so that configureLayout returns without doing anything once it is cleared.
     */
    var recyclerView: RecyclerView? = recyclerView

    /**
     * Pixel width of one grid cell, as computed by configureLayout; it is 0 in list mode, and
     * onCreateViewHolder copies it into grid item layout params.
     */
    var itemSize = 0
    /**
     * Number of columns; 1 means list mode, which refreshItems checks to decide where the ad goes.
     */
    var spanCount = 1

    /**
     * Its value is either a NativeAd or a ready-made View; null means refreshItems inserts no ad
     * row.
     */
    var adContainer: AdResult? = null

    val allItems = ArrayList<DownloadItem>()
    /**
     * Replaced as a whole by refreshItems, so positions handed out by the adapter index this list,
     * not allItems.
     */
    var displayItems = ArrayList<DownloadItem>()

    fun getItem(position: Int): DownloadItem = displayItems[position]

    fun refreshItems() {
        val ads = this.adContainer
        // A copy, so inserting markers never changes allItems.
        val newList = ArrayList(allItems)

        // List mode example: 5 downloads give insertPos 1, so the ad sits after the first row; 1
        // download gives 1, and none gives 0.
        if (ads != null) {
            val insertPos: Int
            // Nếu là LIST Mode
            if (spanCount == 1) {
                // Vị trí = chỉ số index thứ 1
                // (Nghĩa là sau phần tử đầu tiên, trước phần tử thứ 2)
                // Kiểm tra size để chắc chắn vị trí nhúng không bị lố
                insertPos = if (allItems.size >= 2) 1 else allItems.size
            }
            // GRID lớn/nhỏ: chèn sau hàng đầu tiên
            else {
                // Grid example: 7 downloads with spanCount 3 give rowCount ceil(7/3) = 3.
                val rowCount = ceil(allItems.size.toFloat() / spanCount).toInt()
                // With rowCount 3 and spanCount 3 this yields insertPos 3, right after the first
                // row; with no downloads rowCount is 0 and insertPos is 0. With 2 downloads,
                // insertPos 3 exceeds the list size of 2, and the ad is appended at the end
                // instead.
                insertPos = if (rowCount < 1) spanCount * rowCount else spanCount
            }

            // Thực hiện chèn
            if (insertPos in 0..newList.size) {
                // AD_ITEM is a marker entry that getItemViewType recognises by equality.
                newList.add(insertPos, DownloadListItems.AD_ITEM)
            } else {
                // Danh sách ngắn hơn một hàng thì chèn xuống dưới cùng
                newList.add(DownloadListItems.AD_ITEM)
            }
        }

        // The empty row is added after the ad, so with an ad and no downloads the list reads ad,
        // then empty.
        if (allItems.isEmpty() && showEmptyState) {
            newList.add(DownloadListItems.EMPTY_ITEM)
        }

        this.displayItems = newList
        // Every row is rebound, since the ad insertion shifts positions.
        notifyDataSetChanged()
    }

    /**
     * Must be called again whenever layoutMode changes or allItems moves between empty and
     * non-empty, because both decide the layout manager.
     */
    fun configureLayout() {
        val rv = recyclerView ?: return
        // Only the last decoration is removed, which keeps repeated calls from stacking spacing as
        // long as this method is the only one adding decorations.
        if (rv.itemDecorationCount >= 1) {
            rv.removeItemDecorationAt(rv.itemDecorationCount - 1)
        }
        val context = rv.context
        // An empty download list falls back to list layout even in a grid mode, and spanCount
        // becomes 1.
        if (layoutMode == 0 || allItems.isEmpty()) {
            rv.layoutManager = LinearLayoutManager(context)
            val spacing = context.resources.getDimensionPixelSize(R.dimen.download_item_pad_ver)
            rv.addItemDecoration(ListSpacingDecoration(this, spacing))
            itemSize = 0
            spanCount = 1
        } else {
            val res = context.resources
            // "window" is the value of Context.WINDOW_SERVICE.
            val windowManager = context.getSystemService("window") as WindowManager
            val displayMetrics = DisplayMetrics()
            windowManager.defaultDisplay.getMetrics(displayMetrics)
            // Screen width in dp; for example, 1080 px at density 2.75 gives 392.
            val screenDp = (displayMetrics.widthPixels / displayMetrics.density).toInt()
            val windowManagerInner = context.getSystemService("window") as WindowManager
            val dm = DisplayMetrics()
            windowManagerInner.defaultDisplay.getMetrics(dm)
            // Converts back to pixels: a densityDpi of 440 gives 440 * 392 / 160 = 1078 px.
            val screenPx = (dm.densityDpi.toFloat() * screenDp / 160.0f).toInt()
            val spacer: Int
            if (layoutMode == 1) {
                spanCount = 3
                spacer = res.getDimensionPixelSize(R.dimen.grid_item_spacer)
            } else {
                spanCount = 2
                spacer = res.getDimensionPixelSize(R.dimen.grid_item_detail_spacer)
            }
            // One spacer on each side of every column: 3 columns need 4 spacers.
            val totalSpace = (spanCount + 1) * spacer
            // Example: 1078 px with a 12 px spacer and 3 columns gives (1078 - 48) / 3 = 343 px
            // per cell.
            val newSize = (screenPx - totalSpace) / spanCount
            // The adapter is passed in along with spanCount.
            rv.layoutManager = MediaInfoGridLayoutManager(context, spanCount, this)
            rv.addItemDecoration(GridSpacingDecoration(spacer))
            itemSize = newSize
        }
    }

    companion object {
        /**
         * A shared, unsynchronised SimpleDateFormat used for every date shown in rows.
         */
        val dateFormat = SimpleDateFormat("yyyy/MM/dd")

        /**
         * Uses decimal units: 2,500,000 bytes goes through the MB string with 2.5, 999,999 bytes
         * through the KB string with 999, and 500 bytes through the byte string. Each unit's
         * format comes from string resources.
         */
        fun formatFileSize(context: Context, bytes: Long): String {
            val mb = bytes.toFloat() / 1_000_000.0f
            return when {
                mb >= 1.0f -> String.format(context.getString(R.string.file_size_mb), mb)
                (bytes / 1_000L).toInt() >= 1 -> String.format(
                    context.getString(R.string.file_size_kb),
                    (bytes / 1_000L).toInt()
                )
                else -> String.format(context.getString(R.string.file_size_b), bytes.toInt())
            }
        }
    }

    /**
     * Requires a non-null adContainer. A NativeAd uses one of two layouts, chosen by whether the
     * config number "native_home_layout" equals 2; any other value type uses the view-based
     * layout.
     */
    fun getAdLayoutRes(): Int {
        val container = adContainer!!
        return if (container.value is NativeAd) {
            val layoutId = if (AppConfig.getNumber("native_home_layout").toInt() == 2)
                R.layout.native_ad_item_1
            else
                R.layout.admob_native_ad_big_item
            layoutId
        } else {
            R.layout.max_native_ad_big_item
        }
    }

    override fun getItemCount(): Int = displayItems.size

    /**
     * Ad rows are typed by the layout they need: 4 for the big NativeAd layout, 6 for the
     * view-based one and 3 for the other NativeAd layout. 5 is the empty row, and download rows
     * take 0, 1 or 2 from layoutMode.
     */
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when {
            item == DownloadListItems.AD_ITEM -> {
                when (val layout = getAdLayoutRes()) {
                    R.layout.admob_native_ad_big_item -> 4
                    R.layout.max_native_ad_big_item -> 6
                    else -> 3
                }
            }
            item == DownloadListItems.EMPTY_ITEM -> 5
            layoutMode == 0 -> 0
            layoutMode == 1 -> 1
            else -> 2
        }
    }

    /**
     * Ad holders are bound from adContainer and download holders from the item at position; the
     * empty holder needs no data.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EmptyItemHolder) return

        if (holder is NativeAdHolder) {
            val container = adContainer
            // If the ad is missing or of the other kind, the holder is left unbound, as inflated.
            if (container != null && container.value is NativeAd) {
                val nativeAd = container.value as NativeAd
                val adHolder = holder
                val adView = adHolder.adView

                adView.visibility = View.VISIBLE

                // The icon is hidden when the ad has no icon or the icon has no drawable.
                val iconView = adView.findViewById<ImageView>(R.id.ad_icon)
                if (nativeAd.icon != null && nativeAd.icon!!.drawable != null) {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageDrawable(nativeAd.icon!!.drawable)
                } else {
                    iconView.visibility = View.GONE
                }
                // Each asset view is registered on adView so that setNativeAd can link it to the
                // ad.
                adView.iconView = iconView

                val headlineView = adView.findViewById<TextView>(R.id.ad_headline)
                headlineView.text = nativeAd.headline
                adView.headlineView = headlineView

                val bodyView = adView.findViewById<TextView>(R.id.ad_body)
                // Body and media views are optional, so layouts without them still bind.
                if (bodyView != null) {
                    bodyView.text = nativeAd.body
                    adView.bodyView = bodyView
                }

                // The media height is capped at a fraction of the screen height given by
                // AppConfig.getRatio.
                val mediaView = adView.findViewById<MediaView>(R.id.ad_media)
                if (mediaView != null) {
                    adView.mediaView = mediaView
                    if (nativeAd.mediaContent != null) {
                        mediaView.setMediaContent(nativeAd.mediaContent)
                    }

                    // --- KHÓA RATIO ---
                    val windowManager = adView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                    val display = windowManager.defaultDisplay
                    val screenSize = Point()
                    // The screen size in pixels provides the height that the ratio scales.
                    display.getSize(screenSize)

                    // Lấy tỷ lệ đã set
                    val ratio = AppConfig.getRatio()

                    // Tính chiều cao tối đa cho phép (tỷ lệ * chiều cao màn hình)
                    val maxAllowedHeight = (screenSize.y * ratio).toInt()

                    // Xử lý logs
                    val currentLogMsg = (("AdmobNativeAdViewItemHolder " + mediaView.layoutParams.height.toString())
                            + " , " + maxAllowedHeight + " , " + ratio)
                    // If logging throws, the message goes to standard output instead of being
                    // lost.
                    try {
                        Logger.instance
                        DebugLog.log(currentLogMsg)
                    } catch (e: Throwable) {
                        println("DEBUG: $currentLogMsg")
                    }

                    // --- ÉP CHIỀU CAO ---
                    // Nếu chiều cao hiện tại đang lớn hơn giới hạn cho phép -> Ép xuống
                    if (mediaView.layoutParams.height > maxAllowedHeight) {
                        // Only shrinks the height; a smaller height is left alone. requestLayout
                        // makes the new height take effect.
                        mediaView.layoutParams.height = maxAllowedHeight
                        mediaView.requestLayout()

                        val afterLogMsg = ((("AdmobNativeAdViewItemHolder " + mediaView.width)
                                + " , " + mediaView.height)
                            )
                        try {
                            Logger.instance
                            DebugLog.log(afterLogMsg)
                        } catch (e: Throwable) {
                            println("DEBUG: $afterLogMsg")
                        }
                    }
                }

                // The button is hidden when the ad supplies no call-to-action text.
                val ctaView = adView.findViewById<Button>(R.id.ad_call_to_action)
                if (nativeAd.callToAction != null) {
                    ctaView.visibility = View.VISIBLE
                    ctaView.text = nativeAd.callToAction
                } else {
                    ctaView.visibility = View.GONE
                }
                adView.callToActionView = ctaView

                // Called after all asset views are assigned, so every registered view is in place
                // when the ad is attached.
                adView.setNativeAd(nativeAd)
                return
            }
        } else if (holder is AdViewHolder) {
            val container = adContainer
            if (container != null && container.value is View) {
                val adHolder = holder
                val view = container.value as View
                val adContainer = adHolder.container

                (view.parent as? ViewGroup)?.removeView(view)
                // Clears the container first so a recycled holder never shows two ad views.
                adContainer.removeAllViews()
                adContainer.addView(view)
                adContainer.visibility = View.VISIBLE
                return
            }
        } else {
            // Download rows: the holder type, not layoutMode, chooses which fields are filled.
            val item = getItem(position)
            var url: String
            when (holder) {
                is DownloadViewHolder -> {
                    val errorView = holder.error
                    val retryBtn = holder.retryButton
                    val closeBtn = holder.closeButton
                    val sizeView = holder.size
                    val deleteBtn = holder.deleteButton
                    val infoBtn = holder.infoButton
                    val shareBtn = holder.shareButton
                    val playBtn = holder.playButton
                    val progressBar = holder.progressBar
                    val pauseBtn = holder.pauseButton

                    val id = item.id
                    val dl = holder.adapter.downloader
                    val context = holder.itemView.context
                    // The thumbnail is loaded asynchronously with the holder's own request
                    // options.
                    Glide.with(context)
                        .load(item.thumbnailUrl)
                        .apply(holder.imageLoader)
                        .into(holder.thumbnail)

                    holder.title.text = item.title
                    // An unrecognised or missing source falls to the default logo.
                    holder.logo.setImageResource(
                        when (item.source) {
                            "facebook" -> R.drawable.logo_facebook
                            "twitter" -> R.drawable.logo_twitter
                            "tiktok" -> R.drawable.logo_tiktok
                            "instagram" -> R.drawable.logo_instagram
                            "threads" -> R.drawable.logo_threads
                            "snapchat" -> R.drawable.logo_snapchat
                            "telegram" -> R.drawable.logo_telegram
                            "pinterest" -> R.drawable.logo_pinterest
                            "twitch" -> R.drawable.logo_twitch
                            "capcut" -> R.drawable.logo_capcut
                            "likee" -> R.drawable.logo_likee
                            "moj" -> R.drawable.logo_moj
                            "linkedin" -> R.drawable.logo_linkedin
                            "dailymotion" -> R.drawable.logo_dailymotion
                            "vimeo" -> R.drawable.logo_vimeo
                            "soundcloud" -> R.drawable.logo_soundcloud
                            "reddit" -> R.drawable.logo_reddit
                            "pornhub" -> R.drawable.logo_pornhub
                            "xvideos" -> R.drawable.logo_xvideos
                            "xnxx" -> R.drawable.logo_xnxx
                            "xhamster" -> R.drawable.logo_xhamster
                            "vlxx" -> R.drawable.logo_vlxx
                            "redgifs" -> R.drawable.logo_redgifs
                            else -> R.drawable.logo_media_source_default
                        }
                    )

                    // Trạng thái 4: hiện lỗi và nút thử lại
                    if (item.status == 4) {
                        // Status 4 shows the error text with close and retry buttons and hides the
                        // size, the actions and the progress bar; INVISIBLE keeps the bar's space
                        // in the layout.
                        closeBtn.visibility = View.VISIBLE
                        retryBtn.visibility = View.VISIBLE
                        pauseBtn.visibility = View.GONE
                        playBtn.visibility = View.GONE
                        shareBtn.visibility = View.GONE
                        infoBtn.visibility = View.GONE
                        deleteBtn.visibility = View.GONE
                        errorView.visibility = View.VISIBLE
                        sizeView.visibility = View.GONE
                        progressBar.visibility = View.INVISIBLE
                    } else {
                        errorView.visibility = View.GONE
                        retryBtn.visibility = View.GONE
                        sizeView.visibility = View.VISIBLE
                        // Active tasks are keyed by item id; a task's total size is preferred over
                        // the stored item size.
                        val tasks = dl.activeTasks
                        if (dl.isCompleted(item)) {
                            val packetSize = when {
                                tasks[id] != null -> tasks[id]!!.getTotalSize()
                                else -> item.totalSize // dùng size của item nếu không có task
                            }
                            // A completed row reads like "2.5 MB 2024/01/31": size, a space, then
                            // the saved date.
                            url = formatFileSize(context, packetSize) + " " + dateFormat.format(
                                Date(item.timestamp)
                            )
                        } else {
                            val packetSize = when {
                                tasks[id] != null -> tasks[id]!!.getTotalSize()
                                else -> item.totalSize
                            }
                            // When the total is unknown (0 or less), a non-HLS download shows the
                            // bytes received so far, and an HLS download shows a percentage.
                            url = if (packetSize <= 0) {
                                if (tasks[id] == null || !tasks[id]!!.isHls) {
                                    formatFileSize(context, dl.getDownloadedBytes(item))
                                } else {
                                    var progress = dl.getProgress(item)
                                    // Negative progress is shown as 0%.
                                    if (progress < 0) {
                                        progress = 0
                                    }
                                    progress.toString() + "%"
                                }
                            } else {
                                // Known totals read "received / total"; the merging text is
                                // appended while the task status is MERGING.
                                var sizeText =
                                    formatFileSize(context, dl.getDownloadedBytes(item)) + " / " + formatFileSize(
                                        context,
                                        packetSize
                                    )
                                if (tasks[id] != null) {
                                    if (DownloadStatus.MERGING == tasks[id]?.status) {
                                        sizeText += " - " + context.getString(R.string.merging_state)
                                    }
                                }
                                sizeText
                            }
                        }
                        sizeView.text = url

                        // The progress bar is hidden once the download completes and shows
                        // getProgress otherwise.
                        if (dl.isCompleted(item)) {
                            progressBar.visibility = View.INVISIBLE
                        } else {
                            progressBar.visibility = View.VISIBLE
                            progressBar.progress = dl.getProgress(item)
                            // The bar spins without a value only while the task is QUEUED.
                            progressBar.isIndeterminate =
                                (tasks[id] != null && DownloadStatus.QUEUED == tasks[id]!!.status)
                        }

                        // Completed rows offer play, share, info and delete; unfinished rows offer
                        // close and pause/resume.
                        if (dl.isCompleted(item)) {
                            closeBtn.visibility = View.GONE
                            pauseBtn.visibility = View.GONE
                            playBtn.visibility = View.VISIBLE
                            shareBtn.visibility = View.VISIBLE
                            infoBtn.visibility = View.VISIBLE
                            deleteBtn.visibility = View.VISIBLE
                        } else {
                            closeBtn.visibility = View.VISIBLE
                            pauseBtn.visibility = View.VISIBLE
                            val task = dl.getTask(item)
                            // A paused task shows the play icon to resume; any other state,
                            // including no task, shows pause.
                            if (task != null && DownloadStatus.PAUSED == task.status) {
                                pauseBtn.setImageResource(R.drawable.ic_play)
                            } else {
                                pauseBtn.setImageResource(R.drawable.ic_pause)
                            }

                            playBtn.visibility = View.GONE
                            shareBtn.visibility = View.GONE
                            infoBtn.visibility = View.GONE
                            deleteBtn.visibility = View.GONE
                        }
                    }
                    // Duration is set for every download row, whatever its status.
                    holder.duration.text = TimeUtils.formatDuration(item.duration)
                }

                is GridItemHolder -> {
                    val context = holder.itemView.context
                    Glide.with(context)
                        .load(item.thumbnailUrl)
                        .apply(holder.imageLoader)
                        .into(holder.thumbnail)
                    // Grid rows get their logo from ImageLoader rather than the table used for
                    // list rows.
                    ImageLoader.load(item.source, holder.logo)
                    holder.duration.text = TimeUtils.formatDuration(item.duration)
                }

                is GridDetailHolder -> {
                    val context = holder.itemView.context
                    Glide.with(context)
                        .load(item.thumbnailUrl)
                        .apply(holder.imageLoader)
                        .into(holder.thumbnail)
                    ImageLoader.load(item.source, holder.logo)
                    holder.duration.text = TimeUtils.formatDuration(item.duration)
                    // Detail cells use the stored item size and date, not live task data.
                    holder.size.text = formatFileSize(context, item.totalSize)
                    holder.date.text = dateFormat.format(Date(item.timestamp))
                }
            }
        }
    }

    /**
     * View types match getItemViewType, and any unknown value falls back to a NativeAd holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        val inflater = LayoutInflater.from(context)
        when (viewType) {
            0 -> {
                val view = inflater.inflate(R.layout.download_list_item, parent, false)
                return DownloadViewHolder(this, view)
            }

            1 -> {
                val view = inflater.inflate(R.layout.download_list_grid_item, parent, false)
                // Small grid cells are square, itemSize by itemSize.
                view.layoutParams.width = itemSize
                view.layoutParams.height = itemSize
                return GridItemHolder(this, view)
            }

            2 -> {
                val view = inflater.inflate(R.layout.download_list_grid_detailt_item, parent, false)
                // Detail cells fix only the width, so their height follows content.
                view.layoutParams.width = itemSize
                return GridDetailHolder(this, view)
            }

            3 -> {
                // Ad layouts are stretched to the full screen width in pixels.
                val adView = inflater.inflate(getAdLayoutRes(), parent, false)
                val lp = adView.layoutParams
                val dm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = dm.defaultDisplay
                val point = Point()
                display.getSize(point)
                lp.width = point.x
                return NativeAdHolder(adView)
            }

            4 -> {
                val adView = inflater.inflate(getAdLayoutRes(), parent, false)
                val lp = adView.layoutParams
                val dm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
                val display = dm.defaultDisplay
                val point = Point()
                display.getSize(point)
                lp.width = point.x
                return NativeAdHolder(adView)
            }

            5 -> {
                val view = inflater.inflate(R.layout.download_list_empty_item, parent, false)
                return EmptyItemHolder(this, view)
            }

            6 -> {
                val frameLayout = FrameLayout(parent.context)
                // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so this empty frame
                // sizes itself to the ad view added at bind time.
                frameLayout.layoutParams = ViewGroup.LayoutParams(-1, -2)
                return AdViewHolder(frameLayout)
            }

            else -> {
                // getAdLayoutRes still requires a non-null adContainer here.
                val adView = inflater.inflate(getAdLayoutRes(), parent, false)
                val lp = adView.layoutParams
                val dm = context.getSystemService("window") as WindowManager
                val display = dm.defaultDisplay
                val point = Point()
                display.getSize(point)
                lp.width = point.x
                return NativeAdHolder(adView)
            }
        }
    }

    var pauseGroup: ConsentResultCallback? = null
    var cancelGroup: ConsentResultCallback? = null
    var progressGroup: ConsentResultCallback? = null
    var detailGroup: ConsentResultCallback? = null
    var nativeAdHolder: ConsentResultCallback? = null
    var gridSpacer: ConsentResultCallback? = null
    var sizeGroup: ConsentResultCallback? = null
    var mediaLoader: ConsentResultCallback? = null
    var callback: ConsentResultCallback? = null
}
