package unnamed;

/** A source of values: a SHA-256 digest for a pipe, and the current time of a clock. */
public interface Source {
    Object createPipeDigest();

    /**
     * The clock's current time, in whatever unit the implementation uses.
     */
    long now();
}
