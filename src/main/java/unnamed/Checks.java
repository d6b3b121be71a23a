package unnamed;

/** Argument and index checks (as in ExoPlayer's Assertions), shared by the library fragments. */
public final class Checks {
    private Checks() {
    }

    public static void check(boolean condition) {
        // Both check and checkArgument throw an IllegalArgumentException with no message.
        checkArgument(condition);
    }

    public static void checkArgument(boolean condition) {
        if (!condition) {
            throw new IllegalArgumentException();
        }
    }

    /** Fails a check that has no condition left to test. */
    public static void fail() {
        // Always throws IllegalArgumentException.
        checkArgument(false);
    }

    public static int checkIndex(int index, int size) {
        // The valid range is 0 to size - 1; for example, index 3 with size 3 throws "index 3, size
        // 3".
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException("index " + index + ", size " + size);
        }
        return index;
    }

    /** Fails with an IllegalStateException whose message is prefix + value + suffix. */
    public static void reportFailure(Object value, String suffix, String prefix) {
        // prefix comes last among the parameters but first in the message: (5, " ms", "took ")
        // gives "took 5 ms".
        throw new IllegalStateException(prefix + value + suffix);
    }
}
