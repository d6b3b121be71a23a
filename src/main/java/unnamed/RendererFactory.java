package unnamed;

/** ExoPlayer's MediaCodecAdapter as the codec side of a frame-rendered callback. */
public interface RendererFactory {
}
