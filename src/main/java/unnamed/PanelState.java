package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** One panel of a window (appcompat PanelFeatureState): its feature id, menu and open state. */
public final class PanelState {
    public final int featureId;
    /**
     * Starts null, and isOpen starts false.
     */
    public MenuBuilder menu;
    public boolean isOpen;

    public PanelState(int featureId) {
        this.featureId = featureId;
    }
}
