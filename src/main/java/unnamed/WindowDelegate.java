package unnamed;

import android.view.Menu;
import android.view.Window;

/** The window side of an appcompat delegate: its panels and the window callback they report to. */
public class WindowDelegate {
    public final Window window;
    public PanelState[] panels;
    public boolean hasActionBar;
    public boolean destroyed;

    public WindowDelegate(Window window) {
        this.window = window;
    }

    /** Reports a closed panel to the window callback, unless the panel is still open or the delegate is destroyed. */
    public void callOnPanelClosed(int featureId, PanelState panel, Menu menu) {
        // With no menu given, the panel's own menu is reported.
        if (menu == null && panel != null) {
            menu = panel.menu;
        }
        // A panel that is not open counts as already closed and is not reported again.
        if (panel != null && !panel.isOpen) {
            return;
        }
        Window.Callback callback = window.getCallback();
        // No report after destroy, without a callback, or without a menu.
        if (!destroyed && callback != null && menu != null) {
            callback.onPanelClosed(featureId, menu);
        }
    }

    /** Closes an open panel; with doCallback the window callback is told. */
    public void closePanel(PanelState panel, boolean doCallback) {
        // This runs before isOpen is cleared, so callOnPanelClosed still sees an open panel.
        if (doCallback) {
            callOnPanelClosed(panel.featureId, panel, null);
        }
        panel.isOpen = false;
    }
}
