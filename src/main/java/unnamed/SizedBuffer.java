/*
 * CapacityBuffer subclass that passes its size argument unchanged to the base constructor.
 */
package unnamed;

public final class SizedBuffer extends CapacityBuffer {
    public SizedBuffer(int i) {
        super(i);
    }
}
