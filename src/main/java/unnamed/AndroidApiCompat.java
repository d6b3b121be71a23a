/*
 * Static one-line wrappers that forward straight to platform, Java time and file, and video player
 * calls, with no API-level checks, so each caller must know the call exists on the running device.
 * The wrappers share no state. A few of them reorder parameters or fix an argument, so their
 * signatures differ from the calls they forward to.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.hardware.HardwareBuffer;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextPaint;
import android.view.PixelCopy;
import android.view.Window;
import android.webkit.RenderProcessGoneDetail;

import com.bytedance.adsdk.ed.HFI.ZAy;
import com.unity3d.services.ads.video.VideoPlayerView;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;

/**
 * Helpers that call newer Android APIs.
 */
public abstract class AndroidApiCompat {
    public static boolean areAnimatorsEnabled() {
        return ValueAnimator.areAnimatorsEnabled();
    }

    /**
     * Hands animatorSet to the listener's start callback as the animator, along with the reverse
     * flag. The end callback below does the same.
     */
    public static void notifyAnimationStart(Animator.AnimatorListener listenerSet, ZAy animatorSet,
            boolean isReverse) {
        listenerSet.onAnimationStart(animatorSet, isReverse);
    }

    public static void setCurrentPlayTime(AnimatorSet set, long time) {
        set.setCurrentPlayTime(time);
    }

    public static void notifyAnimationEnd(Animator.AnimatorListener listenerSet, ZAy animatorSet,
            boolean isReverse) {
        listenerSet.onAnimationEnd(animatorSet, isReverse);
    }

    public static void vibrateEffect(Vibrator vibrator, VibrationEffect effect) {
        vibrator.vibrate(effect);
    }

    public static void setStorageNotLow(JobInfo.Builder builder, boolean isStorageNotLow) {
        builder.setRequiresStorageNotLow(isStorageNotLow);
    }

    public static void setBatteryNotLow(JobInfo.Builder builder, boolean isBatteryNotLow) {
        builder.setRequiresBatteryNotLow(isBatteryNotLow);
    }

    /**
     * Importance comes first here, but the NotificationChannel constructor takes id, name and then
     * importance, so check the argument order when changing callers.
     */
    public static NotificationChannel createNotificationChannel(int importance, String id, String name) {
        return new NotificationChannel(id, name, importance);
    }

    /**
     * The channel id is always the fixed string "DownloadChannel" and the importance is the
     * default level. Only the visible name varies.
     */
    public static NotificationChannel createDownloadChannel(String name) {
        return new NotificationChannel("DownloadChannel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static ComponentName startForegroundServiceCompat(Context context, Intent intent) {
        return context.startForegroundService(intent);
    }

    /**
     * The parameters are swapped relative to createOneShot. For example,
     * createOneShotVibration(255, 100) vibrates for 100 ms at amplitude 255.
     */
    public static VibrationEffect createOneShotVibration(int amplitude, long duration) {
        return VibrationEffect.createOneShot(duration, amplitude);
    }

    public static String getFontVariationSettings(TextPaint textPaint) {
        return textPaint.getFontVariationSettings();
    }

    public static void registerNotExportedReceiver(Context context, BroadcastReceiver receiver,
            IntentFilter filter) {
        // With RECEIVER_NOT_EXPORTED, the receiver only gets broadcasts from this app or the
        // system. The Compat variant below passes the same flag.
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static void registerNotExportedReceiverCompat(Context context, BroadcastReceiver receiver,
            IntentFilter filter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
    }

    public static Path toPath(File file) {
        return file.toPath();
    }

    /**
     * Loads the whole file into one array, and any IOException reaches the caller.
     */
    public static byte[] readAllBytes(Path path) throws IOException {
        return Files.readAllBytes(path);
    }

    public static Bitmap.Config getRgbaF16Config() {
        return Bitmap.Config.RGBA_F16;
    }

    public static void closeBuffer(HardwareBuffer buffer) {
        buffer.close();
    }

    public static boolean isInstantApp(PackageManager manager, String packageName) {
        return manager.isInstantApp(packageName);
    }

    public static boolean didCrash(RenderProcessGoneDetail detail) {
        return detail.didCrash();
    }

    public static int getRendererPriorityAtExit(RenderProcessGoneDetail detail) {
        return detail.rendererPriorityAtExit();
    }

    /**
     * Instant normalizes nanoAdjustment into whole seconds. For example, (10, 1_500_000_000)
     * becomes 11 seconds plus 500_000_000 nanoseconds.
     */
    public static Instant instantOfEpochSecond(long epochSecond, long nanoAdjustment) {
        return Instant.ofEpochSecond(epochSecond, nanoAdjustment);
    }

    public static long getEpochSecond(Instant instant) {
        return instant.getEpochSecond();
    }

    public static int getNano(Instant instant) {
        return instant.getNano();
    }

    /**
     * Always passes the fixed value 2. disableAudioFocus passes 0 instead.
     */
    public static void enableAudioFocus(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(2);
    }

    public static void disableAudioFocus(VideoPlayerView videoPlayerView) {
        videoPlayerView.setAudioFocusRequest(0);
    }

    /**
     * Lands on the nearest sync frame at or before msec. seekToNextSync picks the one at or after
     * msec.
     */
    public static void seekToPreviousSync(MediaPlayer mp, long msec) {
        mp.seekTo(msec, MediaPlayer.SEEK_PREVIOUS_SYNC);
    }

    public static void seekToNextSync(MediaPlayer mp, long msec) {
        mp.seekTo(msec, MediaPlayer.SEEK_NEXT_SYNC);
    }

    /**
     * The copy runs asynchronously, and the listener is called on the handler's thread once dest
     * holds the pixels of srcRect.
     */
    public static void requestPixelCopy(Window window, Rect srcRect, Bitmap dest,
            PixelCopy.OnPixelCopyFinishedListener listener,
            Handler handler) {
        PixelCopy.request(window, srcRect, dest, listener, handler);
    }

    public static boolean isRequestPinShortcutSupported(ShortcutManager manager) {
        return manager.isRequestPinShortcutSupported();
    }
}
