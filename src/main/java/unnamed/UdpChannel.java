package unnamed;

import com.google.android.exoplayer2.upstream.UdpDataSource;

import java.io.Closeable;

/** ExoPlayer RTSP's UDP RTP data channel: a UDP data source, paired with the channel on the neighbouring port. */
public final class UdpChannel implements Buffer3, Closeable {
    /**
     * Packets of up to 2000 bytes; a read waits at most 8000 ms.
     */
    public final UdpDataSource dataSource = new UdpDataSource(2000, 8000);
    public UdpChannel pairedChannel;

    public int getLocalPort() {
        int port = dataSource.getLocalPort();
        // -1 means no local port is bound yet.
        return port == UdpDataSource.UDP_PORT_UNSET ? -1 : port;
    }

    @Override
    public void close() {
        dataSource.close();
        // Closing also closes the pair, so the links must not form a cycle.
        if (pairedChannel != null) {
            pairedChannel.close();
        }
    }
}
