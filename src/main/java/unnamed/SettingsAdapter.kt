/*
 * Builds a settings list in code. addHeader, addItem and addSwitch append Row records and notify
 * the insertion. Every row type shares one holder layout, and binding shows or hides the icon,
 * subtitle and switch for each row. Click and toggle handlers are attached at bind time. A switch
 * row keeps its checked state in its Row, so a recycled view shows the stored value.
 */
package unnamed

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView

/**
 * The settings list: headers, items (icon, title, optional subtitle) and switches. An item's
 * listener gets its clicks (View.OnClickListener, or a Runnable); a switch's listener gets its changes
 * (CompoundButton.OnCheckedChangeListener). [itemClickListener] is told the position of any clicked row.
 */
class SettingsAdapter(val inflater: LayoutInflater) : RecyclerView.Adapter<SettingsAdapter.RowHolder>() {
    /**
     * type is one of the TYPE_ constants; checked and disabled are mutable, so changes persist
     * across rebinds.
     */
    class Row(val type: Int, val icon: Int?, val title: String?, val subtitle: String?, var checked: Boolean, val listener: Any?, var disabled: Boolean)

    class RowHolder(val row: LinearLayout) : RecyclerView.ViewHolder(row) {
        val icon = ImageView(row.context)
        val texts = LinearLayout(row.context).apply { orientation = LinearLayout.VERTICAL }
        val title = TextView(row.context)
        val subtitle = TextView(row.context)
        val switch = SwitchCompat(row.context)

        init {
            // Converts 16dp to pixels; at density 2, pad is 32 px and the icon box is 48 px
            // square.
            val pad = (16 * row.resources.displayMetrics.density).toInt()
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            row.setPadding(pad, pad / 2, pad, pad / 2)
            row.addView(icon, LinearLayout.LayoutParams(pad * 3 / 2, pad * 3 / 2).apply { marginEnd = pad })
            texts.addView(title)
            texts.addView(subtitle)
            // Zero width with weight 1 lets the texts fill the space between icon and switch.
            row.addView(texts, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(switch)
        }
    }

    val rows = ArrayList<Row>()
    var itemClickListener: ((Any?) -> Any?)? = null

    fun addHeader(title: String?) {
        rows.add(Row(TYPE_HEADER, null, title, null, false, null, false))
        // The new row is always last, so its index is size - 1.
        notifyItemInserted(rows.size - 1)
    }

    fun addItem(icon: Int?, title: String?, subtitle: String?, listener: Any?) {
        rows.add(Row(TYPE_ITEM, icon, title, subtitle, false, listener, false))
        notifyItemInserted(rows.size - 1)
    }

    fun addSwitch(icon: Int?, title: String?, checked: Boolean, listener: Any?, disabled: Boolean) {
        rows.add(Row(TYPE_SWITCH, icon, title, null, checked, listener, disabled))
        notifyItemInserted(rows.size - 1)
    }

    override fun getItemCount(): Int = rows.size

    override fun getItemViewType(position: Int): Int = rows[position].type

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return RowHolder(row)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = rows[position]
        holder.title.text = item.title
        holder.subtitle.text = item.subtitle
        holder.subtitle.visibility = if (item.subtitle.isNullOrEmpty()) View.GONE else View.VISIBLE
        if (item.icon != null) holder.icon.setImageResource(item.icon)
        // Icon-less non-header rows keep an invisible icon slot so titles line up; headers drop
        // the slot.
        holder.icon.visibility = if (item.icon != null) View.VISIBLE else if (item.type == TYPE_HEADER) View.GONE else View.INVISIBLE
        // Detaches the old listener before isChecked is restored, so rebinding a recycled switch
        // does not fire the previous row's handler.
        holder.switch.setOnCheckedChangeListener(null)
        holder.switch.visibility = if (item.type == TYPE_SWITCH) View.VISIBLE else View.GONE
        holder.switch.isChecked = item.checked
        holder.row.isEnabled = !item.disabled
        holder.switch.isEnabled = !item.disabled
        holder.title.isEnabled = !item.disabled
        if (item.type == TYPE_SWITCH) {
            // Stores the new state in the row first, then forwards it if the row's listener is an
            // OnCheckedChangeListener.
            holder.switch.setOnCheckedChangeListener { button, isChecked ->
                item.checked = isChecked
                (item.listener as? CompoundButton.OnCheckedChangeListener)?.onCheckedChanged(button, isChecked)
            }
        }
        // Header and disabled rows ignore clicks; a switch row's click toggles the switch, which
        // fires the checked handler above.
        holder.row.setOnClickListener { view ->
            if (item.disabled || item.type == TYPE_HEADER) return@setOnClickListener
            if (item.type == TYPE_SWITCH) {
                holder.switch.toggle()
            } else {
                // Listeners of any other type are ignored.
                when (val listener = item.listener) {
                    is View.OnClickListener -> listener.onClick(view)
                    is Runnable -> listener.run()
                }
            }
            // Runs after the row's own action and may pass NO_POSITION (-1) if the row is no
            // longer bound.
            itemClickListener?.invoke(holder.bindingAdapterPosition)
        }
    }

    /**
     * These type codes double as the RecyclerView view types.
     */
    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_ITEM = 1
        const val TYPE_SWITCH = 2
    }
}
