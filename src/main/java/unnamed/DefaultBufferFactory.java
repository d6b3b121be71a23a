package unnamed;

public final class DefaultBufferFactory implements BufferFactory {
    private static final int DOUBLE = 2;

    @Override
    public final Buffer3 createBuffer(int size) {
        var out = new PooledBuffer();
        // Interleaved channel numbers: track n uses channel 2n (RTP), so track 3 gives 6.
        var outBuffer = ByteBuffers.allocate(size * DOUBLE);
        out.setData(outBuffer);
        return out;
    }
}
