/*
 * Checks that the first length slots of an array are non-null and returns the same array; the
 * first null throws with its index.
 */
package unnamed;

/** Guava's ObjectArrays.checkElementsNotNull. */
public final class ArrayPreconditions {
    private ArrayPreconditions() {
    }

    public static Object[] checkElementsNotNull(int length, Object[] array) {
        for (int i = 0; i < length; i++) {
            if (array[i] == null) {
                throw new NullPointerException("at index " + i);
            }
        }
        return array;
    }
}
