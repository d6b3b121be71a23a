/*
 * Connects an ironSource banner to Google Mobile Ads mediation. The constructor copies the
 * instance id, context, size, watermark and bid response from the mediation configuration. This
 * object then serves as both the load listener and the view listener. A successful load attaches
 * the banner to the container and keeps the callback that onSuccess returns, and later clicks and
 * impressions are reported to that callback. A failed load becomes an AdError.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.mediation.MediationAdCallback;
import com.google.android.gms.ads.mediation.MediationAdLoadCallback;
import com.google.android.gms.ads.mediation.MediationBannerAd;
import com.google.android.gms.ads.mediation.MediationBannerAdCallback;
import com.google.android.gms.ads.mediation.MediationBannerAdConfiguration;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ironsourceads.banner.BannerAdLoaderListener;
import com.unity3d.ironsourceads.banner.BannerAdView;
import com.unity3d.ironsourceads.banner.BannerAdViewListener;

public final class IronSourceBannerAdapter implements MediationBannerAd, BannerAdLoaderListener, BannerAdViewListener {
	/**
	 * Set only in onBannerAdLoaded. Until then it is null, so clicks and impressions are dropped.
	 */
	public MediationBannerAdCallback adCallback;
	public FrameLayout bannerContainer;
	public final AdSize adSize;
	public final Context context;
	public final String bidResponse;
	public final String instanceId;
	public final MediationAdLoadCallback loadCallback;
	public final String watermark;

	public IronSourceBannerAdapter(MediationBannerAdConfiguration configuration, MediationAdLoadCallback callback) {
		// Falls back to an empty string when the server parameters have no instanceId.
		instanceId = configuration.getServerParameters().getString("instanceId", "");
		context = configuration.getContext();
		adSize = configuration.getAdSize();
		loadCallback = callback;
		watermark = configuration.getWatermark();
		bidResponse = configuration.getBidResponse();
	}

	@Override
	public View getView() {
		return bannerContainer;
	}

	@Override
	public void onBannerAdClicked(BannerAdView adView) {
		if (adCallback == null) {
			return;
		}
		adCallback.onAdOpened();
		adCallback.reportAdClicked();
	}

	@Override
	public void onBannerAdLoadFailed(IronSourceError error) {
		if (loadCallback == null) {
			return;
		}
		// Keeps ironSource's error code and message, and uses the SDK's package name as the error
		// domain.
		AdError adError = new AdError(error.getErrorCode(), error.getErrorMessage(), "com.ironsource.mediationsdk");
		loadCallback.onFailure(adError);
	}

	@Override
	public void onBannerAdLoaded(BannerAdView adView) {
		// Without both a container and a load callback, the loaded banner is neither attached nor
		// reported.
		if (bannerContainer != null && loadCallback != null) {
			adView.setListener(this);
			bannerContainer.addView(adView);
			adCallback = (MediationBannerAdCallback)loadCallback.onSuccess(this);
		}
	}

	@Override
	public void onBannerAdShown(BannerAdView adView) {
		if (adCallback != null) {
			adCallback.reportAdImpression();
		}
	}
}
