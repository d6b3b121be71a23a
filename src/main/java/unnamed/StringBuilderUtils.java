package unnamed;

/** String-joining helpers that callers share. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /** A message followed by the value it reports, e.g. ("x", "Received: ") gives "Received: x". */
    public static String concat(Object value, String message) {
        // The value comes first in the arguments but last in the result.
        return message + value;
    }

    /** Two strings in order. */
    public static String concat(String first, String second) {
        // Plain concatenation; a null argument appears as "null".
        return first + second;
    }
}
