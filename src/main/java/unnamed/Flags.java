package unnamed;

/**
 * Plain holder of four independent boolean flags.
 */
public final class Flags {
    public boolean fourth;
    public boolean third;
    public boolean second;
    public boolean first;
}
