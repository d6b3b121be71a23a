package unnamed;

/** A one-argument mapping (TokenLogListener's cast role). */
public interface ValueMapper {
    /**
     * Untyped in and out; the caller casts the result.
     */
    Object apply(Object obj);
}
