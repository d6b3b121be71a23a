/*
 * Mutable holder of a minimum, a maximum and two flags, inclusive and reversed.
 */
package unnamed;

public final class ScrollState {
    public int maximum;
    public int minimum;
    public boolean inclusive;
    public boolean reversed;
}
