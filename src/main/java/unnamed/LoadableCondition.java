/*
 * TimedCondition base whose subclasses decide readiness for a given time.
 */
package unnamed;

public abstract class LoadableCondition implements TimedCondition {
    public abstract boolean isReadyAt(long time);
}
