package unnamed;

import java.util.List;

/** ExoPlayer DASH AdaptationSet: a track type (C.TRACK_TYPE_*, 2 = video) and its representations. */
public final class AdaptationSet {
    public final int type;
    /**
     * The list is kept as passed, not copied.
     */
    public final List<Representation> representations;

    public AdaptationSet(int type, List<Representation> representations) {
        this.type = type;
        this.representations = representations;
    }
}
