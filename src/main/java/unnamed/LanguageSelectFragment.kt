/*
 * Shows the language codes as a single-choice list and keeps the current pick in selectedCode. A
 * tap only moves the check; Done hands the pick to the activity. Routing after Done depends on the
 * isFirstOpen argument and two remote config flags.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.video.downloader.activity.MainActivity

/**
 * The language screen: a single-choice list of LanguageUtils' languages. Done stores the choice
 * (pref_language_code), applies it through MainActivity.setAppLanguage and goes on as the
 * first-open routing says (tutorial when enabled, else Home); opened later it returns to Home.
 */
class LanguageSelectFragment : Fragment() {
    /**
     * Set in onCreateView; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSelectLanguageBinding
    /**
     * If the stored code is not in languageCodes, no row shows as checked until the user taps one.
     */
    var selectedCode: String = ""

    /**
     * A missing arguments bundle or key reads as false, so the screen then behaves as opened
     * later.
     */
    val isFirstOpen: Boolean
        get() = arguments?.getBoolean("isFirstOpen") ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSelectLanguageBinding.inflate(inflater, container, false)
        val stored = PreferenceStore.of(requireContext()).getString("pref_language_code", "") ?: ""
        // A null or empty stored value falls back to the first listed code; first() throws if
        // languageCodes is empty.
        selectedCode = if (stored.isNotEmpty()) stored else LanguageUtils.languageCodes.first()
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = LanguageAdapter()
        binding.doneButton.setOnClickListener { onDone() }
        AdController.unbindAdView(viewLifecycleOwner, LayoutUpdateCallback(this, 3))
        return binding.root
    }

    fun onDone() {
        // Without a MainActivity host, the method returns before anything is saved, applied or
        // routed.
        val activity = activity as? MainActivity ?: return
        PreferenceStore.of(activity).edit().putString("pref_language_code", selectedCode).apply()
        activity.setAppLanguage(selectedCode)
        // For example, a first open with show_tut_at_first_open true goes to the tutorial. A first
        // open with that flag false, or any later open, goes to Home with an empty link.
        if (isFirstOpen && RemoteConfig.getBoolean("show_tut_at_first_open")) {
            activity.openTutorial(0L, true)
        } else {
            activity.openHomeFragment("", RemoteConfig.getBoolean("show_inters_after_loading"), isFirstOpen)
        }
    }

    inner class LanguageAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount(): Int = LanguageUtils.languageCodes.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_single_choice, parent, false)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val code = LanguageUtils.languageCodes[position]
            val row = holder.itemView as CheckedTextView
            // An empty title falls back to showing the raw code.
            row.text = LanguageUtils.getLanguageTitle(row.context, "language_" + code + "_title").ifEmpty { code }
            row.isChecked = code == selectedCode
            row.setOnClickListener {
                // Nothing is saved here; notifyDataSetChanged rebinds every row, so the previous
                // row's check clears and only the new pick stays checked.
                selectedCode = code
                notifyDataSetChanged()
            }
        }
    }
}
