package unnamed

/** Told when a menu closes or a submenu opens. */
interface MenuCloseCallback {
  /**
   * Returns true when the callback took over the opened submenu.
   */
  fun onSubMenuOpened(responseIdentifier: MenuModel): Boolean
  fun onMenuClosed(responseIdentifier: MenuModel, cachedResponse: Boolean)
}
