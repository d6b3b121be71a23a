package unnamed;

import java.io.FileNotFoundException;

/**
 * Reports failures found while loading.
 */
public final class Logger2 {
    private Logger2() {
    }

    /** A load gave null for the subject: throws FileNotFoundException with the message and subject. */
    public static void reportNull(Object subject, String message) throws FileNotFoundException {
        // The subject follows the message with no separator: "not found: " and "a.png" give "not
        // found: a.png".
        throw new FileNotFoundException(message + subject);
    }

    /** Reads past the end of a sequence: throws NoSuchElementException with the message. */
    public static void reportNoSuchElement(String message) {
        throw new java.util.NoSuchElementException(message);
    }

    /** Logs a message. */
    public static void log(String message) {
        // A null message is logged as an empty string.
        android.util.Log.w("Logger2", message == null ? "" : message);
    }
}
