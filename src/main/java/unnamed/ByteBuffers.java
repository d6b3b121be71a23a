package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

/** ExoPlayer RTSP's RtpUtils.getIncomingRtpDataSpec: the data spec of an incoming RTP port. */
public final class ByteBuffers {
    private ByteBuffers() {
    }

    public static DataSpec allocate(int portNumber) {
        return new DataSpec(Uri.parse("rtp://0.0.0.0:" + portNumber));
    }
}
