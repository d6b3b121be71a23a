package unnamed;

/** Fails a required value that is missing. */
public final class NullFailures {
    private NullFailures() {
    }

    /**
     * Never returns normally; callers may treat the call as ending the path.
     */
    public static void fail(String message) {
        throw new NullPointerException(message);
    }
}
