/*
 * Value type holding one flag, shouldRecordObservation, with equality, hashing and a description
 * that also names a fixed ads SDK.
 */
package unnamed

class GetTopicsRequest(
    val shouldRecordObservation: Boolean
) {
    /**
     * Equality depends only on the flag, matching hashCode, so equal requests hash alike.
     */
    override fun equals(arg: Any?): Boolean {
        if (this === arg) {
            return true
        }
        if (arg !is GetTopicsRequest) {
            return false
        }
        return shouldRecordObservation == arg.shouldRecordObservation
    }

    override fun hashCode(): Int {
        // Constant offset stands for the fixed ads SDK name.
        return shouldRecordObservation.hashCode() + 1169068184
    }

    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=com.google.android.gms.ads, shouldRecordObservation=$shouldRecordObservation"
    }
}
