/*
 * Abstract type that combines DelegateContract and DelegateCallback and adds no members.
 */
package unnamed;

public abstract class WebViewDelegate implements DelegateContract, DelegateCallback {
}
