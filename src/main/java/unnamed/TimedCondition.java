/*
 * An empty marker interface that gives implementers no methods to supply.
 */
package unnamed;

public interface TimedCondition {
}
