package unnamed

/** appcompat's menu model. */
typealias MenuModel = androidx.appcompat.view.menu.MenuBuilder
