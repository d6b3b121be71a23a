package unnamed;

/** One emoji entry of the FlatBuffers metadata (id in slot 4, codepoints in slot 16). */
public final class MetadataItem extends FlatTable {
}
