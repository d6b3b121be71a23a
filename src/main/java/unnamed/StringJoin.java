package unnamed;

/** R8's outlined string concatenation: prefix followed by a number. */
public final class StringJoin {
    private StringJoin() {
    }

    /**
     * The number comes first in the arguments but last in the result, e.g. (7, "id=") gives
     * "id=7".
     */
    public static String join(int value, String prefix) {
        return prefix + value;
    }
}
