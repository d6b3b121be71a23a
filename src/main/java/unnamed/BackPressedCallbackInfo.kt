/*
 * Pairs a back callback with its owner. Equality and hash combine both fields, so two infos match
 * only when both the callback and the owner are equal.
 */
package unnamed

class BackPressedCallbackInfo(
    val owner: LifecycleOwnerRef,
    val callback: BackCallback
) {
    override fun equals(other: Any?): Boolean {
        return other is BackPressedCallbackInfo &&
               this.callback == other.callback &&
               this.owner == other.owner
    }

    override fun hashCode(): Int {
        return callback.hashCode() * 31 + owner.hashCode()
    }

    override fun toString(): String {
        return "OnBackPressedCallbackInfo(callback=$callback, owner=$owner)"
    }
}
