/*
 * Copies a string-keyed map of loosely typed values into values, keeping only the types it
 * recognises. Nulls, boxed boolean, byte, int, long, float and double, strings, and arrays of
 * these are stored as they are. Primitive arrays of the same six types are converted to boxed
 * arrays. Any other type is reported as an illegal argument, and copying stops.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class TypedValueMapCopier {
    public final HashMap<String, Object> values = new HashMap<>();

    /**
     * The int argument is ignored.
     */
    public TypedValueMapCopier(int i) {
    }

    public final void copyTypedValues(HashMap<String, Object> src) {
        for (Map.Entry<String, Object> entry : src.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value == null) {
                values.put(key, null);
                continue;
            }
            // Types are compared exactly, so a Short, a Character or an Object[] holding strings
            // counts as invalid.
            Class<?> type = value.getClass();
            if (type != Boolean.class && type != Byte.class && type != Integer.class
                    && type != Long.class && type != Float.class && type != Double.class
                    && type != String.class && type != Boolean[].class && type != Byte[].class
                    && type != Integer[].class && type != Long[].class && type != Float[].class
                    && type != Double[].class && type != String[].class) {
                // Primitive arrays are stored as boxed arrays.
                if (type == boolean[].class) {
                    // Each element is boxed into a new array, so int[]{1, 2} is stored as
                    // Integer[]{1, 2}, and later changes to the source array are not seen.
                    boolean[] source = (boolean[]) value;
                    Boolean[] copy = new Boolean[source.length];
                    for (int i = 0; i < source.length; i++) {
                        copy[i] = source[i];
                    }
                    values.put(key, copy);
                } else if (type == byte[].class) {
                    byte[] source = (byte[]) value;
                    Byte[] copy = new Byte[source.length];
                    for (int i = 0; i < source.length; i++) {
                        copy[i] = source[i];
                    }
                    values.put(key, copy);
                } else if (type == int[].class) {
                    int[] source = (int[]) value;
                    Integer[] copy = new Integer[source.length];
                    for (int i = 0; i < source.length; i++) {
                        copy[i] = source[i];
                    }
                    values.put(key, copy);
                } else if (type == long[].class) {
                    long[] source = (long[]) value;
                    Long[] copy = new Long[source.length];
                    for (int i = 0; i < source.length; i++) {
                        copy[i] = source[i];
                    }
                    values.put(key, copy);
                } else if (type == float[].class) {
                    float[] source = (float[]) value;
                    Float[] copy = new Float[source.length];
                    for (int i = 0; i < source.length; i++) {
                        copy[i] = source[i];
                    }
                    values.put(key, copy);
                } else if (type == double[].class) {
                    double[] source = (double[]) value;
                    Double[] copy = new Double[source.length];
                    for (int i = 0; i < source.length; i++) {
                        copy[i] = source[i];
                    }
                    values.put(key, copy);
                } else {
                    // Entries already copied stay in values. HashMap iteration order is
                    // unspecified, so which entries those are depends on hashing. A key already
                    // present in values is overwritten by any accepted entry.
                    ErrorReporter.illegalArgument("Key ", key, " has invalid type ", type);
                    return;
                }
            } else {
                values.put(key, value);
            }
        }
    }
}
