package unnamed

/** Owns a request under [key] (UiThreadDispatch kind 13). */
interface RequestOwner {
    /**
     * Nullable, so a request may be owned without any key.
     */
    val key: Any?
}
