/*
 * Static wrappers that each forward their arguments to one Android framework method and return
 * what that method returns, if anything. The targets are Topics encrypted results,
 * LoudnessCodecController, MediaCodec, WindowInsets and picture-in-picture UI state. None of them
 * checks the API level or handles null, so callers must make sure the device provides each method
 * and must pass non-null receivers, or the call throws.
 */
package unnamed;

import android.adservices.topics.EncryptedTopic;
import android.adservices.topics.GetTopicsResponse;
import android.app.PictureInPictureUiState;
import android.media.LoudnessCodecController;
import android.media.MediaCodec;
import android.view.WindowInsets;

import java.util.List;
import java.util.concurrent.Executor;

public abstract class TopicsApi {
    public static byte[] getEncapsulatedKey(EncryptedTopic encryptedTopic) {
        return encryptedTopic.getEncapsulatedKey();
    }

    public static boolean addMediaCodec(LoudnessCodecController loudnessCodecController, MediaCodec mediaCodec) {
        return loudnessCodecController.addMediaCodec(mediaCodec);
    }

    public static void closeLoudnessController(LoudnessCodecController loudnessCodecController) {
        loudnessCodecController.close();
    }

    /**
     * The int is the audio session id; update callbacks for the listener run on the given
     * executor.
     */
    public static LoudnessCodecController createLoudnessCodecController(
            int i,
            Executor executor,
            LoudnessCodecController.OnLoudnessCodecUpdateListener onLoudnessCodecUpdateListener) {
        return LoudnessCodecController.create(i, executor, onLoudnessCodecUpdateListener);
    }

    public static void detachOutputSurface(MediaCodec mediaCodec) {
        mediaCodec.detachOutputSurface();
    }

    /**
     * The int is a WindowInsets.Type mask that selects whose rectangles are returned.
     */
    public static List getBoundingRects(WindowInsets windowInsets, int i) {
        return windowInsets.getBoundingRects(i);
    }

    public static List getBoundingRectsIgnoringVisibility(WindowInsets windowInsets, int i) {
        return windowInsets.getBoundingRectsIgnoringVisibility(i);
    }

    public static List getEncryptedTopics(GetTopicsResponse getTopicsResponse) {
        return getTopicsResponse.getEncryptedTopics();
    }

    public static void isTransitioningToPip(PictureInPictureUiState pictureInPictureUiState) {
        pictureInPictureUiState.isTransitioningToPip();
    }

    public static void removeMediaCodec(LoudnessCodecController loudnessCodecController, MediaCodec mediaCodec) {
        loudnessCodecController.removeMediaCodec(mediaCodec);
    }

    public static byte[] getEncryptedTopicBytes(EncryptedTopic encryptedTopic) {
        return encryptedTopic.getEncryptedTopic();
    }

    /**
     * A non-null object of another type throws ClassCastException; null passes through as null.
     */
    public static EncryptedTopic asEncryptedTopic(Object obj) {
        return (EncryptedTopic) obj;
    }

    public static String getKeyIdentifier(EncryptedTopic encryptedTopic) {
        return encryptedTopic.getKeyIdentifier();
    }
}
