package unnamed;

/** Emoji metadata (emoji2 MetadataRepo): the FlatBuffers list of emoji entries. */
public final class MetadataRepo {
    public final MetadataList metadataList;

    /**
     * Holds the given list as is; no entries are read or checked here.
     */
    public MetadataRepo(MetadataList metadataList) {
        this.metadataList = metadataList;
    }
}
