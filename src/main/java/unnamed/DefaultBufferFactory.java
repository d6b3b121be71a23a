package unnamed;

public final class DefaultBufferFactory implements BufferFactory {
    private static final int DOUBLE = 2;

    @Override
    public final Buffer3 createBuffer(int size) {
        var out = new PooledBuffer();
        // Capacity is twice the requested size, so 1024 gives 2048.
        var outBuffer = ByteBuffers.allocate(size * DOUBLE);
        out.setData(outBuffer);
        return out;
    }
}
