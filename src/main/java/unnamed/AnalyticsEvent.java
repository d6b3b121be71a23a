package unnamed;

/**
 * An audio event known only by its kind: 1 position advancing (1010), 4 sink error (1014),
 * 12 codec error (1029). AnalyticsEventRunnable does not keep the position or the exception, so
 * there is no payload to hand a listener; the collector's sendEvent still records the event time
 * under the event's flag.
 */
public final class AnalyticsEvent implements ListenerEvent {
    /**
     * invoke never reads the kind, so every kind behaves the same toward listeners.
     */
    public final int kind;

    public AnalyticsEvent(int kind) {
        this.kind = kind;
    }

    @Override
    public void invoke(Object listener) {
        // No payload to pass: see the class comment.
    }
}
