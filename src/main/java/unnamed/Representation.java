package unnamed;

/** ExoPlayer DASH Representation: one encoding of an adaptation set, with its segment index. */
public interface Representation {
    /** The segment index, or null when the representation has none (a single segment). */
    TimeConverter getIndex();
}
