package unnamed;

import android.view.MenuItem;

import androidx.appcompat.view.menu.MenuBuilder;

/** appcompat's MenuBuilder.Callback as ActionMenuView forwards it: the menu changed, an item was selected. */
public interface MenuCallback {
    /**
     * Called when the menu this callback serves is set or replaced.
     */
    void setMenu(MenuBuilder menu);

    /**
     * Returns true when the selection was handled.
     */
    boolean onMenuItemSelected(MenuBuilder menu, MenuItem item);
}
