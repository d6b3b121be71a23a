/*
 * Callback that opens a video by id: platform 0 builds a view intent for a status page, any other
 * value a view intent for a watch page, each restricted to that service's app package. If building
 * the restricted intent throws, the error is logged and an unrestricted intent for the same URL is
 * used instead. Either way the intent goes to ActivityLauncher and Unit is returned.
 */
package unnamed;

import android.content.Intent;
import android.net.Uri;

import androidx.fragment.app.FragmentActivity;

import kotlin.Unit;

public final class OpenVideoAction implements ConsentCallbackInvoker {

    public final FragmentActivity activity;
    public final String videoId;
    public final int platform;

    /**
     * platform 0 selects the status-page branch; any other value selects the watch-page branch.
     */
    public OpenVideoAction(String videoId, FragmentActivity activity, int platform) {
        this.platform = platform;
        this.videoId = videoId;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        FragmentActivity activity;

        switch (platform) {
            case 0:
                activity = this.activity;
                String tweetId = videoId;
                Intent intent;
                try {
                    Intent uriVideoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/user/status/" + tweetId));
                    // setPackage limits resolution to the named app's package.
                    uriVideoIntent.setPackage("com.twitter.android");
                    intent = uriVideoIntent;
                } catch (Exception e) {
                    String errorMessage = "openVideoInTwitter err : " + e;
                    try {
                        Logger logger = Logger.INSTANCE;
                        // Logging sits in its own try, so a logging failure falls back to standard
                        // output and never stops the launch.
                        DebugLog.log(errorMessage);
                    } catch (Throwable ignore) {
                        String debugMessage = "DEBUG: " + errorMessage;
                        System.out.println(debugMessage);
                    }

                    // Same URL with no package set, so any app that can view it may handle it.
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://twitter.com/user/status/" + tweetId));
                }

                // Reached on both the normal and the fallback path.
                ActivityLauncher.launch(activity, intent);
                return Unit.INSTANCE;
            default:
                activity = this.activity;
                String videoId = this.videoId;
                Intent facebookIntent;
                try {
                    // Same pattern as branch 0, using the watch URL and that app's package.
                    Intent uriVideoIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/watch?v=" + videoId));
                    uriVideoIntent.setPackage("com.facebook.katana");

                    facebookIntent = uriVideoIntent;
                } catch (Exception e) {
                    String errorMessage = "openVideoInFacebook err : " + e;
                    try {
                        Logger logger = Logger.INSTANCE;
                        DebugLog.log(errorMessage);
                    } catch (Throwable ignore) {
                        String debugMessage = "DEBUG: " + errorMessage;
                        System.out.println(debugMessage);
                    }

                    facebookIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/watch?v=" + videoId));
                }

                ActivityLauncher.launch(activity, facebookIntent);
                return Unit.INSTANCE;
        }
    }
}
