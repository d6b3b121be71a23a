package unnamed;

import java.io.File;

/**
 * kind 0 accepts any model. kind 1 expects a File. Any other kind handles nothing and builds no
 * request.
 */
public final class DataLoaderFactory implements Decoder
{
    public static final DataLoaderFactory instance;
    public final int kind;
    
    static {
        instance = new DataLoaderFactory(0);
    }
    
    public DataLoaderFactory(final int kind) {
        this.kind = kind;
    }
    
    @Override
    public final boolean canHandle(final Object o) {
        final int kind = this.kind;
        if (kind == 0) {
            return true;
        }
        if (kind != 1) {
            return false;
        }
        // A non-File model fails this cast with ClassCastException rather than returning false.
        final File file = (File)o;
        return true;
    }
    
    @Override
    public final LoadRequest buildData(final Object o, final int width, final int height, final LoadOptions options) {
        final int kind = this.kind;
        if (kind == 0) {
            final ModelKey key = new ModelKey(o);
            // Kind 0 passes fetcher mode 1 and kind 1 passes mode 0. In both, the key wraps the
            // model itself.
            final LocalFetcher fetcher = new LocalFetcher(o, 1);
            return new LoadRequest(key, fetcher);
        }
        if (kind != 1) {
            return null;
        }
        else {
            final File file = (File)o;
            return new LoadRequest(new ModelKey(file), new LocalFetcher(file, 0));
        }
    }
}
