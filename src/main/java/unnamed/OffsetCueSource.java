/*
 * Subtitle output buffer that forwards each query to a delegate SubtitleSource with time shifted
 * by offsetUs. Query times move into the delegate's timeline by subtraction, and event times move
 * back out by addition. configure sets the delegate and offset. release clears them and hands the
 * buffer back to the pool that kind picks, so the buffer can be configured and used again.
 */
package unnamed;

import com.google.android.exoplayer2.util.Assertions;

import java.util.ArrayDeque;
import java.util.List;

public final class OffsetCueSource extends OutputBufferBase implements SubtitleSource {
    public SubtitleSource delegate;
    public long offsetUs;
    public final int kind;
    public Object source;

    public OffsetCueSource() {
        this.kind = 0;
    }

    @Override
    public final int getEventTimeCount() {
        SubtitleSource subtitle = this.delegate;
        // Each query throws NullPointerException while no delegate is set, for example after
        // release and before the next configure.
        subtitle.getClass();
        return subtitle.getEventTimeCount();
    }

    @Override
    public final int getNextEventTimeIndex(long j) {
        SubtitleSource subtitle = this.delegate;
        subtitle.getClass();
        // Example: with offsetUs 5,000,000, a query at 7,000,000 asks the delegate about
        // 2,000,000, and a delegate event at 1,000,000 is reported at 6,000,000.
        return subtitle.getNextEventTimeIndex(j - this.offsetUs);
    }

    @Override
    public final List getCues(long j) {
        SubtitleSource subtitle = this.delegate;
        subtitle.getClass();
        return subtitle.getCues(j - this.offsetUs);
    }

    @Override
    public final long getEventTime(int i) {
        SubtitleSource subtitle = this.delegate;
        subtitle.getClass();
        return subtitle.getEventTime(i) + this.offsetUs;
    }

    @Override
    public final void release() {
        switch (this.kind) {
            case 0:
                DecoderBufferPool owner = (DecoderBufferPool) ((Holder) this.source).value;
                this.flags = 0;
                this.delegate = null;
                owner.availableBuffers.add(this);
                return;
            case 1:
                ArrayDeque deque = (ArrayDeque) ((BufferQueues) this.source).outputBuffers;
                // Before this buffer is returned, the deque may hold at most one other buffer and
                // must not already hold this one; either failure throws.
                Assertions.checkState(deque.size() < 2);
                Assertions.checkArgument(!deque.contains(this));
                this.flags = 0;
                this.delegate = null;
                deque.addFirst(this);
                return;
            default:
                DecoderBase decoder = (DecoderBase) this.source;
                synchronized (decoder.lock) {
                    this.flags = 0;
                    this.delegate = null;
                    // Done under the decoder's lock; notify wakes one waiting thread once queued
                    // input can be paired with a free output buffer.
                    decoder.availableOutputBuffers[decoder.availableOutputBufferCount] = this;
                    decoder.availableOutputBufferCount++;
                    if (!decoder.queuedInputBuffers.isEmpty() && decoder.availableOutputBufferCount > 0) {
                        decoder.lock.notify();
                    }
                }
                return;
        }
    }

    public final void configure(long j, SubtitleSource subtitle, long j2) {
        this.timeUs = j;
        this.delegate = subtitle;
        // Long.MAX_VALUE means no separate offset, so the buffer's own timeUs is used.
        if (j2 == Long.MAX_VALUE) {
            j2 = j;
        }
        this.offsetUs = j2;
    }

    public OffsetCueSource(SubtitleOutputOwner owner, int i) {
        this.kind = i;
        this.source = owner;
    }
}
