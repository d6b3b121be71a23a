/*
 * Holds a string id with an int state, equal and hashed by both fields; toString shows the state
 * as the WorkInfo.State at that ordinal, so it must be in range.
 */
package unnamed

import androidx.work.WorkInfo

class IdAndState(var id: String, var state: Int) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is IdAndState) return false
        return id == other.id && state == other.state
    }

    override fun hashCode(): Int {
        return state.hashCode() + id.hashCode() * 31
    }

    override fun toString(): String {
        return "IdAndState(id=" + id + ", state=" + WorkInfo.State.values()[state] + ")"
    }

}
