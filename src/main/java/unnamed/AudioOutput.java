package unnamed;

import android.os.ConditionVariable;

/**
 * ExoPlayer's DefaultAudioSink, reduced to the condition that an AudioTrackReleaseThread opens
 * once its AudioTrack is released.
 */
public final class AudioOutput {
    /**
     * Starts open, so a wait made before any release returns at once.
     */
    public final ConditionVariable releaseCondition = new ConditionVariable(true);
}
