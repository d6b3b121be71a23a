package unnamed

/** Builds a glide model loader from the loader registry. */
interface LoaderFactory {
  /**
   * Called with glide's registry, from which the loader can build the loaders it delegates to.
   */
  fun build(registry: LoaderRegistry): LoaderHandle
}
