/*
 * Holds a period's id, its start in milliseconds and its adaptation sets, keeping the list
 * reference as given.
 */
package unnamed;

import java.util.List;

/** ExoPlayer DASH Period: one period of a DashManifest. */
public final class ManifestPeriod {
    public final String id;
    public final long startMs;
    public final List<AdaptationSet> adaptationSets;

    public ManifestPeriod(String id, long startMs, List<AdaptationSet> adaptationSets) {
        this.id = id;
        this.startMs = startMs;
        this.adaptationSets = adaptationSets;
    }
}
