package unnamed;

/** Root table of the emoji metadata; slot 6 holds the vector of entries. */
public final class MetadataList extends FlatTable {
}
