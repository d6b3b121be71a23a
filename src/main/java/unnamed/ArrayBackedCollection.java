package unnamed;

/** Guava's ImmutableCollection.copyIntoArray: a collection that copies itself into an array. */
public interface ArrayBackedCollection {
    /** Copies the elements into dst starting at offset; returns offset plus the element count. */
    int copyInto(int offset, Object[] dst);
}
