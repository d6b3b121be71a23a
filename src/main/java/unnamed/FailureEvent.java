package unnamed;

/** The event that tells a scope it failed, with the cause. */
public final class FailureEvent {
    public final Throwable cause;

    /**
     * cause is stored as given; a null cause is not rejected.
     */
    public FailureEvent(Throwable cause) {
        this.cause = cause;
    }
}
