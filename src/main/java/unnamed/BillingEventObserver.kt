package unnamed

import androidx.lifecycle.Observer

/** Kind 1: the shop's observer of billing-flow events (a failed or cancelled purchase) stops its progress indicator. */
class BillingEventObserver(val fragment: ShopDialogFragment, val kind: Int) : Observer<Int> {
    override fun onChanged(value: Int) {
        // Other kinds ignore the event, and the value itself is never read.
        if (kind == 1) fragment.hideProgress()
    }
}
