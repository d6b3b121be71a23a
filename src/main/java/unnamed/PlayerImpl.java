package unnamed;

/** ExoPlayer's ExoPlayerImpl, reduced to the analytics collector its ComponentListener reports to. */
public final class PlayerImpl {
    public final AnalyticsCollector analyticsCollector;

    public PlayerImpl(AnalyticsCollector analyticsCollector) {
        this.analyticsCollector = analyticsCollector;
    }
}
