package unnamed;

/** Argument checks with a message, as Guava's CollectPreconditions and the data binding runtime use. */
public final class Preconditions {
    private Preconditions() {
    }

    /** Guava's checkNonnegative: value must not be negative. */
    public static int checkPositionIndex(int value, String name) {
        if (value < 0) {
            throw new IllegalArgumentException(name + " cannot be negative but was: " + value);
        }
        return value;
    }

    public static void fail(String message) {
        throw new IllegalStateException(message);
    }
}
