package unnamed;

/**
 * A buffer of a fixed capacity, given at construction.
 */
public abstract class CapacityBuffer {
    /**
     * Not validated, so zero or negative values are stored as given.
     */
    public final int capacity;

    public CapacityBuffer(int capacity) {
        this.capacity = capacity;
    }
}
