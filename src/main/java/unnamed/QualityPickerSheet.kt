/*
 * Shows a dialog listing download qualities for a set of items, topped by a header describing one
 * chosen item. onCreateView inflates the layout, binds a QualityAdapter and a click listener to
 * the download manager, observes the LiveData map, and queues one background task per item on the
 * manager's executor, each given that same map. It then picks the header item, loads its thumbnail
 * with rounded corners and its avatar circle-cropped through Glide, and fills name, description
 * and duration.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R
import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions

class QualityPickerSheet(public val items: List<DownloadItem>, public val autoSelect: Boolean) : BaseDialogFragment() {
    /**
     * Starts holding an empty HashMap; onCreateView observes this LiveData and hands its current
     * map instance to every ItemInfoCallback.
     */
    val stateHolder = MutableLiveData(HashMap<Any, Any>())
    lateinit var rvQuality: RecyclerView

    /**
     * The framework uses this no-argument constructor when recreating the fragment, which leaves
     * the item list empty, so the sheet then shows an empty list and no filled header.
     */
    constructor(): this(emptyList(), false)

    override fun onCreateView(inflater: LayoutInflater, group: ViewGroup?, savedInstanceState: Bundle?): View {
        val eventBus = stateHolder
        val inflate = layoutInflater.inflate(R.layout.bottom_sheet_download, group, false)
        rvQuality = inflate.findViewById(R.id.rvQuality)
        val qualityAdapter = QualityAdapter(AppServiceLocator.getInstance().getDownloadManager(), items)
        this.rvQuality.adapter = qualityAdapter
        this.rvQuality.layoutManager = LinearLayoutManager(context)
        val repository = AppServiceLocator.getInstance().getDownloadManager()
        qualityAdapter.clickListener = QualityClickListener(this, repository)
        val switchFunction = IndexedRunnable(0, SwitchFunction(this, 4))
        eventBus.observe(this, switchFunction)
        val notifyList = eventBus.value as HashMap<*, *>
        for (downloadItem in items) {
            val callback = ItemInfoCallback(downloadItem, notifyList, this, 0)
            // Each item's lookup is queued on the download manager's executor, not run here.
            repository.executor.execute(IndexedTask(callback, repository, downloadItem, 12))
        }
        // Returning early also keeps items.first() below from throwing on an empty list.
        if (items.isEmpty()) {
            return inflate
        }
        // Prefer an item with a thumbnail, then one with a description, else the first one.
        var item = items.firstOrNull { it.thumbnailUrl.length > 0 }
        if (item == null) {
            item = items.firstOrNull { it.title.length > 0 }
            if (item == null) {
                item = items.first()
            }
        }
        // These options apply only to the thumbnail; the avatar gets CircleCrop instead.
        val options = RequestOptions().transform(
            MultiTransformation(CenterCrop(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.image_rounded_corner)))
        )
        val thumbnailUrl = item!!.thumbnailUrl
        val avatarUrl = item.avatarUrl
        // An empty thumbnail URL leaves the image view as the layout defined it.
        if (!thumbnailUrl.isEmpty()) {
            val requestManager = Glide.with(requireContext())
            requestManager.asDrawable()
                .load(item.thumbnailUrl)
                .apply(options)
                .into(inflate.findViewById(R.id.ivThumbnail) as ImageView)
        }
        if (!avatarUrl.isNullOrEmpty()) {
            val requestManager = Glide.with(requireContext())
            val request = requestManager.asDrawable().load(avatarUrl)
            request.transform(CircleCrop()).into(inflate.findViewById(R.id.ivUserProfile) as ImageView)
        }
        (inflate.findViewById(R.id.tvUserName) as TextView).setText(item.userName)
        (inflate.findViewById(R.id.tvDesc) as TextView).setText(item.title)
        val durationView = inflate.findViewById(R.id.tvDuration) as TextView
        val duration = item.duration
        // A zero or negative duration hides the view with GONE, so it also takes no space.
        if (duration > 0L) {
            durationView.setVisibility(View.VISIBLE)
            val durationText = TimeUtils.formatDuration(duration)
            durationView.setText(durationText)
        } else {
            durationView.setVisibility(View.GONE)
        }
        return inflate
    }
}
