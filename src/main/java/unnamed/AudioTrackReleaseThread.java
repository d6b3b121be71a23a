/*
 * Flushes and releases an AudioTrack on its own named thread, then opens the owner's release
 * condition so any thread blocked on it can continue.
 */
package unnamed;

import android.media.AudioTrack;
import android.os.ConditionVariable;

public final class AudioTrackReleaseThread extends Thread {

    public final AudioTrack audioTrack;
    public final AudioOutput owner;

    public AudioTrackReleaseThread(AudioOutput owner, AudioTrack audioTrack) {
        super("ExoPlayer:AudioTrackReleaseThread");
        this.owner = owner;
        this.audioTrack = audioTrack;
    }

    @Override // java.lang.Thread, java.lang.Runnable
    public void run() {
        // Read from the owner when the thread runs, so the condition signalled is whichever one
        // the owner holds at that moment.
        ConditionVariable conditionVariable = owner.releaseCondition;
        AudioTrack audioTrack = this.audioTrack;
        try {
            audioTrack.flush();
            audioTrack.release();
        } finally {
            // Done in finally so waiters wake even when flush or release throws.
            conditionVariable.open();
        }
    }
}
