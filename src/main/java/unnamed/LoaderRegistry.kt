package unnamed

/** glide's registry of model loaders. */
typealias LoaderRegistry = com.bumptech.glide.load.model.MultiModelLoaderFactory
