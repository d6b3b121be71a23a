/*
 * Declares the buffer-level calls a video decoder pipeline makes on a codec. It covers taking
 * input and output slots by index, filling and queueing plain or encrypted input, handing back
 * decoded output with or without a render time, and resetting or closing the codec. It also covers
 * swapping the surface, parameters and scaling mode.
 */
package unnamed;

import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Bundle;
import android.os.Handler;
import android.view.Surface;

import com.google.android.exoplayer2.decoder.CryptoInfo;

import java.nio.ByteBuffer;

/** ExoPlayer's MediaCodecAdapter as the codec side of a frame-rendered callback. */
public interface RendererFactory {
    int dequeueInputBufferIndex();

    int dequeueOutputBufferIndex(MediaCodec.BufferInfo bufferInfo);

    MediaFormat getOutputFormat2();

    ByteBuffer getInputBuffer2(int index);

    ByteBuffer getOutputBuffer2(int index);

    /** Queues size bytes at offset 0 with the given flags and time. */
    void queueInputBuffer2(int index, int size, int flags, long presentationTimeUs);

    void queueSecureInputBuffer2(int index, CryptoInfo info, long presentationTimeUs);

    void releaseOutputBufferRender(int index, boolean render);

    void releaseOutputBufferAt(int index, long renderTimeStampNs);

    void flush();

    void release();

    void setFrameRenderedCallback(FrameRenderer callback, Handler handler);

    void setOutputSurface2(Surface surface);

    void setParameters2(Bundle params);

    void setVideoScalingMode(int scalingMode);
}
