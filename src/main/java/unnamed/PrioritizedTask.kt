/*
 * Orders tasks by descending priority, and puts any task before an object that is not a
 * PrioritizedTask.
 */
package unnamed

abstract class PrioritizedTask : Prioritized {
    abstract val priority: Int

    override fun compareTo(other: Any): Int {
        return if (other is PrioritizedTask) {
            other.priority.compareTo(priority)
        } else {
            -1
        }
    }
}
