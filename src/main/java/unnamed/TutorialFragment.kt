package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.video.downloader.activity.MainActivity

/**
 * The tutorial: its steps in a ViewPager2 with the dots indicator; PageChangeRelay (kind 2)
 * updates the button, title and description per page. Next turns the page, and on the last page
 * it leads to Home.
 */
class TutorialFragment : Fragment() {
    lateinit var binding: FragmentTutorialBinding
    var currentPosition: Int = 0
    /**
     * The adapter returns these instances, so the pager has exactly two pages.
     */
    val fragments: List<Fragment> = listOf(TutorialStepOne(), TutorialStepFragment())

    /**
     * Absent arguments or an absent key count as false.
     */
    val isFirstOpen: Boolean
        get() = arguments?.getBoolean("isFirstOpen") ?: false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentTutorialBinding.inflate(inflater, container, false)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = fragments.size
            override fun createFragment(position: Int): Fragment = fragments[position]
        }
        binding.viewPager.registerOnPageChangeCallback(PageChangeRelay(this, 2))
        binding.dotsIndicator.setViewPager2(binding.viewPager)
        binding.nextButton.setOnClickListener { onNext() }
        return binding.root
    }

    fun onNext() {
        // With two pages, Next on page 0 moves to page 1; on page 1 it leaves for Home.
        if (currentPosition < fragments.size - 1) {
            binding.viewPager.currentItem = currentPosition + 1
            return
        }
        // When not attached to a MainActivity, the last Next does nothing.
        val activity = activity as? MainActivity ?: return
        // An interstitial after the tutorial needs both a first open and the remote flag.
        val showInters = isFirstOpen && RemoteConfig.getBoolean("show_inters_after_first_tut")
        activity.openHomeFragment("", showInters, isFirstOpen)
    }
}
