/*
 * Hands Glide a model's data with no network step: either the model object as it is, or a File
 * read wholly into a ByteBuffer, reported through the callback.
 */
package unnamed;

import com.bumptech.glide.Priority;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.data.DataFetcher;
import com.bumptech.glide.util.ByteBufferUtil;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * The fetchers of DataLoaderFactory. Mode 0 maps the File model into a ByteBuffer (Glide's
 * ByteBufferFileLoader fetcher); any other mode hands back the model itself (UnitModelLoader's).
 */
public final class LocalFetcher implements DataFetcher {
    public final Object model;
    public final int mode;

    public LocalFetcher(Object model, int mode) {
        this.model = model;
        this.mode = mode;
    }

    @Override
    public void loadData(Priority priority, DataCallback callback) {
        if (mode != 0) {
            callback.onDataReady(model);
            return;
        }
        ByteBuffer buffer;
        try {
            // The whole file is read before any callback, and a read failure goes to onLoadFailed
            // with onDataReady skipped.
            buffer = ByteBufferUtil.fromFile((File) model);
        } catch (IOException e) {
            callback.onLoadFailed(e);
            return;
        }
        callback.onDataReady(buffer);
    }

    /**
     * Nothing stays open after loadData, so there is nothing to release or interrupt.
     */
    @Override
    public void cleanup() {
    }

    @Override
    public void cancel() {
    }

    @Override
    public Class getDataClass() {
        return mode == 0 ? ByteBuffer.class : model.getClass();
    }

    @Override
    public DataSource getDataSource() {
        return DataSource.LOCAL;
    }
}
