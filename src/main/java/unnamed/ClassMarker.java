package unnamed;

/** Marks which constructor of a merged class is meant; it carries nothing. */
public final class ClassMarker {
}
