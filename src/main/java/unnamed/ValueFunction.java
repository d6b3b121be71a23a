package unnamed;

/** A function from one value to another. */
public interface ValueFunction {
    /**
     * Untyped in and out; callers cast input and result themselves.
     */
    Object apply(Object input);
}
