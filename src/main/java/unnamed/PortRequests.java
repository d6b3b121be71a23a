package unnamed;

import android.net.Uri;

import com.google.android.exoplayer2.upstream.DataSpec;

import java.util.Locale;

/** ExoPlayer RTSP's RtpUtils: the data spec that receives RTP on a local port. */
public final class PortRequests {
    private PortRequests() {
    }

    public static DataSpec forPort(int port) {
        return new DataSpec(Uri.parse(String.format(Locale.US, "rtp://%s:%d", "0.0.0.0", port)));
    }
}
