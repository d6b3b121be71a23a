package unnamed;

/**
 * Defaults of the stream helpers.
 */
public final class IoDefaults {
    /** Default size of a copy buffer. */
    public static final int BUFFER_SIZE = 8192;

    /**
     * Holds constants only and is never instantiated.
     */
    private IoDefaults() {
    }
}
