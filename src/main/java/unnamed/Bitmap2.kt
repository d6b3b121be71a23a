package unnamed

/** A glide resource passed through a transcoder. */
typealias Bitmap2 = com.bumptech.glide.load.engine.Resource<*>
