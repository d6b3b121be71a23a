package unnamed;

/** ExoPlayer RTSP's RtpDataChannel.Factory: opens the data channel for one track. */
public interface BufferFactory {
    Buffer3 createBuffer(int trackId) throws java.io.IOException;

    /** The factory to fall back on when this one's channels fail (RTP over UDP to TCP); none by default. */
    default BufferFactory createFallbackFactory() {
        return null;
    }
}
