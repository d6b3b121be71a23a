package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * What follows Home's fab_download interstitial: kind 0 runs when no ad is shown, kind 1 when the
 * ad fails; either way the link goes on to urlToDownload.
 */
public final class DownloadAction implements Function0<Unit> {
    public final HomeFragment fragment;
    public final String url;
    public final int kind;

    public DownloadAction(HomeFragment fragment, String url, int kind) {
        this.fragment = fragment;
        this.url = url;
        this.kind = kind;
    }

    @Override
    public Unit invoke() {
        // The ad may finish after the fragment is gone; in that case the link is dropped. Both
        // kinds act alike.
        if (fragment.isAdded()) {
            fragment.getUrlToDownload().setValue(url);
        }
        return Unit.INSTANCE;
    }
}
