package unnamed;

/** ExoPlayer RTSP's RtpDataChannel: the channel one track's RTP packets arrive on. */
public interface Buffer3 {
}
