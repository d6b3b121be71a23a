package unnamed;

import com.bumptech.glide.load.model.ModelLoader;
import com.bumptech.glide.load.model.MultiModelLoaderFactory;

/** Glide's ModelLoaderFactory: builds a model loader from the registry's loaders. */
public interface DecoderFactory {
    /**
     * Receives the registry so that the loader it builds can use other loaders.
     */
    ModelLoader createLoader(MultiModelLoaderFactory factory);
}
