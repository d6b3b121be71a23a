package unnamed;

/** R8's outlined throw: an IllegalStateException with a message and a cause. */
public final class ExceptionHelper {
    private ExceptionHelper() {
    }

    /**
     * Never returns normally, and the cause is kept for the stack trace.
     */
    public static void reportError(String message, Throwable cause) {
        throw new IllegalStateException(message, cause);
    }
}
