/*
 * A RecyclerView adapter that shows download-platform rows. The items property and the private
 * itemList refer to the same ArrayList, so submitList's changes show up in getItemCount and
 * binding. A full bind sets the title and the edit text, then calls holder.bind. A bind whose
 * payloads contain "status" calls only holder.bind. Each view holder gets this adapter.
 */
package unnamed

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R

class DownloadPlatformAdapter(
    items: ArrayList<DownloadPlatformItem>,
    val listener: PlatformListener
) : RecyclerView.Adapter<DownloadPlatformViewHolder>() {

    val items: List<DownloadPlatformItem> = items

    override fun getItemCount(): Int = items.size

    override fun onBindViewHolder(holder: DownloadPlatformViewHolder, position: Int) {
        val item = items[position]
        // The holder keeps its current position for later use.
        holder.itemPosition = position

        holder.title.text = item.title

        // setText runs only when the text differs, so an unchanged field is not reset on rebind.
        if (holder.editText.text?.toString() != item.text) {
            holder.editText.setText(item.text)
        }

        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DownloadPlatformViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_test_download_platform, parent, false)
        return DownloadPlatformViewHolder(this, view)
    }

    override fun onBindViewHolder(
        holder: DownloadPlatformViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // A "status" payload refreshes only what holder.bind sets, leaving the title and typed
        // text alone; other payloads fall through to a full bind.
        if (payloads.contains("status")) {
            holder.bind(items[position])
        } else {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    private val itemList = items

    /**
     * Starts with an empty list to be filled through submitList.
     */
    constructor(listener: PlatformListener) : this(ArrayList(), listener)

    /** Shows [list] in place of the current rows. */
    fun submitList(list: List<DownloadPlatformItem>) {
        itemList.clear()
        itemList.addAll(list)
        // Every row is rebound, with no item-level diff.
        notifyDataSetChanged()
    }
}
