package unnamed

/** A glide model loader. */
typealias LoaderHandle = com.bumptech.glide.load.model.ModelLoader<*, *>
