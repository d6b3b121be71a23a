package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;

/** Told when a submenu of a presented menu opens; true when the callback handled it. */
public interface MenuPresenterCallback {
    /**
     * The argument is the submenu being opened.
     */
    boolean onOpenSubMenu(MenuBuilder menu);
}
