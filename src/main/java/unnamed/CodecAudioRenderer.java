package unnamed;

/** ExoPlayer's MediaCodecAudioRenderer, reduced to the event dispatcher its audio sink listener reports to. */
public final class CodecAudioRenderer {
    /**
     * Fixed at construction; audio sink events reach listeners only through this dispatcher.
     */
    public final EventDispatcher eventDispatcher;

    public CodecAudioRenderer(EventDispatcher eventDispatcher) {
        this.eventDispatcher = eventDispatcher;
    }
}
