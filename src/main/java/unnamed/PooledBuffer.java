package unnamed;

import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * ExoPlayer RTSP's TransferRtpDataChannel: an RTP channel interleaved in the RTSP connection,
 * identified by the channel number that setData takes from the data spec's port.
 */
public final class PooledBuffer implements Buffer3 {
    public int channelNumber = -1;

    public void setData(DataSpec dataSpec) {
        this.channelNumber = dataSpec.uri.getPort();
    }
}
