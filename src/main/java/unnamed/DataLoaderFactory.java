/*
 * A Glide model loader whose kind selects its behaviour. Kind 0, the shared instance, accepts any
 * model and fetches it with LocalFetcher mode 1. Kind 1 accepts File models and fetches them with
 * mode 0. Any other kind handles nothing and builds null load data. Each load is keyed by an
 * ObjectKey over the model, so cache identity follows the model's equals and hashCode.
 */
package unnamed;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.signature.ObjectKey;

import java.io.File;

public final class DataLoaderFactory implements ModelLoader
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
    public final boolean handles(final Object o) {
        final int kind = this.kind;
        if (kind == 0) {
            return true;
        }
        if (kind != 1) {
            return false;
        }
        // Under kind 1, a model that is not a File throws ClassCastException here instead of
        // returning false.
        final File file = (File)o;
        return true;
    }
    
    @Override
    public final ModelLoader.LoadData buildLoadData(final Object o, final int width, final int height, final Options options) {
        final int kind = this.kind;
        if (kind == 0) {
            final ObjectKey key = new ObjectKey(o);
            final LocalFetcher fetcher = new LocalFetcher(o, 1);
            return new ModelLoader.LoadData(key, fetcher);
        }
        if (kind != 1) {
            return null;
        }
        else {
            final File file = (File)o;
            return new ModelLoader.LoadData(new ObjectKey(file), new LocalFetcher(file, 0));
        }
    }
}
