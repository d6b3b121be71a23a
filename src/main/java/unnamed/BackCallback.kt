/*
 * Gives androidx's OnBackPressedCallback a local name.
 */
package unnamed

typealias BackCallback = androidx.activity.OnBackPressedCallback
