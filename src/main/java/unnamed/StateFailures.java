package unnamed;

/** Fails a state that must not happen. */
public final class StateFailures {
    private StateFailures() {
    }

    /**
     * This method always throws, so code after a call never runs.
     */
    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
