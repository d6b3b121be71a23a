/*
 * Always throws an AssertionError with the message and never returns normally.
 */
package unnamed;

/** Guava's outlined AssertionError throw. */
public final class Assertions {
    private Assertions() {
    }

    public static void fail(String message) {
        throw new AssertionError(message);
    }
}
