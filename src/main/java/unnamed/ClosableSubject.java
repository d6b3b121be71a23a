package unnamed;

/** A subject that can be closed. */
public interface ClosableSubject {
    /**
     * Takes nothing and returns nothing, so callers get no report of the outcome.
     */
    void close();
}
