package unnamed;

/** A provider (dagger's Provider/Factory shape): get() builds or returns the value. */
public interface Task2 {
    /**
     * Whether each call builds a new value or returns a shared one is up to the implementation.
     */
    Object get();
}
