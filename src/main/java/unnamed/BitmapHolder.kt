package unnamed

/** Glide's bitmap resource. */
typealias BitmapHolder = com.bumptech.glide.load.resource.bitmap.BitmapResource
