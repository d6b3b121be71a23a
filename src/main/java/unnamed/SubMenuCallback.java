package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** Told when the panel of a menu closes. */
public interface SubMenuCallback {
    /**
     * allMenusAreClosing is true when the whole menu closes, not only this panel.
     */
    void onPanelClosed(MenuBuilder menu, boolean allMenusAreClosing);
}
