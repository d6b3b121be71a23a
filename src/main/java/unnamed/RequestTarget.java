/*
 * Declares an empty interface; it requires nothing of implementers.
 */
package unnamed;

public interface RequestTarget {
}
