/*
 * Three flags; isActive is true only when pending is set and either locked or enabled is set.
 */
package unnamed;

public final class FlagState {
    public boolean pending;
    public boolean enabled;
    public boolean locked;

    public final boolean isActive() {
        return (locked || enabled) && pending;
    }
}
