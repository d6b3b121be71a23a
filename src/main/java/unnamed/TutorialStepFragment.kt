/*
 * Shows one tutorial page. It inflates the full-ads step layout, then passes a
 * BillingSetupCallback holding this fragment and the new view to AdController.unbindAdView, tied
 * to the view lifecycle, before returning the view.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.all.social.video.downloader.R

class TutorialStepFragment : Fragment() {
    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = layoutInflater.inflate(R.layout.layout_tutorial_step_full_ads, container, false)
        AdController.unbindAdView(
            viewLifecycleOwner,
            BillingSetupCallback(4, this, view)
        )
        return view
    }
}
