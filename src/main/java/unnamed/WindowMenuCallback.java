/*
 * Menu callback that forwards open and close events to a WindowDelegate. Opening reaches the
 * window callback only for a root menu. Closing finds the panel holding the menu's root menu and
 * closes it through the delegate.
 */
package unnamed;

import android.view.Window;

import androidx.appcompat.view.menu.MenuBuilder;

public final class WindowMenuCallback implements MenuPresenterCallback, SubMenuCallback {
    public final WindowDelegate windowDelegate;

    public WindowMenuCallback(WindowDelegate delegate) {
        this.windowDelegate = delegate;
    }

    @Override
    public boolean onOpenSubMenu(MenuBuilder menu) {
        Window.Callback callback;
        if (menu == menu.getRootMenu()) {
            WindowDelegate delegate = this.windowDelegate;
            // Skipped when there is no action bar or window callback, or after destroy; the method
            // returns true in every case.
            if (!delegate.hasActionBar || (callback = delegate.window.getCallback()) == null || delegate.destroyed) {
                return true;
            }
            callback.onMenuOpened(108, menu);
            return true;
        }
        return true;
    }

    @Override
    public void onPanelClosed(MenuBuilder menu, boolean allMenusAreClosing) {
        MenuBuilder rootMenu = menu.getRootMenu();
        // A submenu is handled through the panel of its root menu.
        boolean isSubMenu = rootMenu != menu;
        if (isSubMenu) {
            menu = rootMenu;
        }
        WindowDelegate delegate = this.windowDelegate;
        PanelState[] panels = delegate.panels;
        // A null panels array counts as empty, so no panel is found and nothing is closed.
        int length = panels != null ? panels.length : 0;
        int i = 0;
        PanelState panel;
        while (true) {
            if (i < length) {
                panel = panels[i];
                if (panel != null && panel.menu == menu) {
                    break;
                }
                i++;
            } else {
                panel = null;
                break;
            }
        }
        if (panel != null) {
            if (isSubMenu) {
                // A closing submenu reports its root menu and always closes the whole panel,
                // ignoring allMenusAreClosing.
                delegate.callOnPanelClosed(panel.featureId, panel, rootMenu);
                delegate.closePanel(panel, true);
                return;
            }
            delegate.closePanel(panel, allMenusAreClosing);
        }
    }
}
