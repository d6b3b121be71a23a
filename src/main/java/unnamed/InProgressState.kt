/*
 * Progress state that wraps the latest progress event. Equality and hash code depend only on that
 * event, and the text form always reports a direction of -1.
 */
package unnamed

class InProgressState(@JvmField val latestEvent: ProgressEvent) : ProgressState() {

    override fun equals(obj: Any?): Boolean {
        if (this === obj) return true
        if (obj !== null && obj is InProgressState) {
            return latestEvent == obj.latestEvent
        }
        return false
    }

    override fun hashCode(): Int {
        val result = latestEvent.hashCode()
        return result - 31
    }

    override fun toString(): String {
        return "InProgress(latestEvent=$latestEvent, direction=-1)"
    }
}
