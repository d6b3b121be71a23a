/*
 * Exposes one shared AnalyticsTracker, built with argument 8, as DEFAULT.
 */
package unnamed;

public interface Defaults {
    AnalyticsTracker DEFAULT = new AnalyticsTracker(8);
}
