package unnamed;

/** Guava's Supplier, as ExoPlayer uses it for the codec adapter threads. */
public interface ValueSupplier extends com.google.common.base.Supplier<Object> {
}
