package unnamed;

/** Holds the object that owns a subtitle output buffer (a DecoderBufferPool for kind 0). */
public final class Holder implements SubtitleOutputOwner {
    public final Object value;

    public Holder(Object value) {
        // Final, so the owner is fixed for this holder's lifetime.
        this.value = value;
    }
}
