/*
 * Read-only view of the connected and metered flags of a network state.
 */
package unnamed;

public interface NetworkStateView {
    boolean isConnected();
    boolean isMetered();
}
