package unnamed

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.all.social.video.downloader.R

/**
 * A row of the test-downloads list: the source title, its editable link and its test status. A tap
 * on the row tests the source; the status text tests it again.
 */
class DownloadPlatformViewHolder(private val adapter: DownloadPlatformAdapter, view: View) :
    RecyclerView.ViewHolder(view) {
    /**
     * NO_POSITION until set; the index checks below treat it as no row, so an unbound holder
     * ignores taps and edits.
     */
    var itemPosition: Int = RecyclerView.NO_POSITION
    val title: TextView = view.findViewById(R.id.tv_platform_title)
    val editText: EditText = view.findViewById(R.id.et_platform_url)
    private val status: TextView = view.findViewById(R.id.tv_platform_status)

    init {
        // Edits go straight into the bound item, so a test reads the link as typed.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                adapter.items.getOrNull(itemPosition)?.text = s?.toString() ?: ""
            }
        })
        // The position is checked against the item list, so a stale position left after the list
        // shrank never reaches the listener.
        view.setOnClickListener { if (itemPosition in adapter.items.indices) adapter.listener.onItemClick(itemPosition) }
        status.setOnClickListener { if (itemPosition in adapter.items.indices) adapter.listener.onReverify(itemPosition) }
    }

    /**
     * Only the status is refreshed here, shown by its enum name.
     */
    fun bind(item: DownloadPlatformItem) {
        status.text = item.status.name
    }
}
