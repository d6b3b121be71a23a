package unnamed;

/**
 * Throws the exceptions that library code reports.
 */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** Throws IllegalArgumentException with the message. */
    public static void report(String message) {
        throw new IllegalArgumentException(message);
    }
}
