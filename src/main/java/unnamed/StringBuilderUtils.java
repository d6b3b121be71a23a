package unnamed;

/** String-joining helpers that callers share. */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    /**
     * A message followed by the value it reports, e.g. (a view's tag 7, "Received: ") gives "Received: 7".
     * A String value takes {@link #concat(String, String)} instead, which keeps the order given.
     */
    public static String concat(Object value, String message) {
        return message + value;
    }

    /** Two strings in order. */
    public static String concat(String first, String second) {
        return first + second;
    }
}
