/*
 * Declares an empty interface with no methods, fields or constants.
 */
package unnamed;

public interface DelegateContract {
}
