/*
 * A completion node that can be a job's whole state or one entry in the job's node list, and can
 * remove itself from either. It reports itself as active with no list of its own, and prints as
 * its class name with its own and its job's hex addresses.
 */
package unnamed

abstract class JobNode : NodeBase(), Handle, JobState {

    final override fun nodeList(): NodeList? {
        return null
    }

    // Clears this node from the job's state, or unlinks it from the job's node list.
    final override fun dispose() {
        val currentJob = job
        val cas = JobSupervisor.stateUpdater
        // If the state is a different single node, the loop breaks and nothing is removed.
        while (true) {
            val state = cas.get(currentJob)
            if (state is JobNode) {
                if (state !== this) break
                val h = AppServiceLocator.EMPTY_ACTIVE
                // A failed CAS means the state changed concurrently, so the loop reads it again.
                if (cas.compareAndSet(currentJob, state, h)) return
            } else if (state is JobState) {
                val list = state.nodeList()
                if (list != null) {
                    val self = this
                    val casNode = NodeBase.nextUpdater
                    while (true) {
                        val nodeState = casNode.get(self)
                        // A ChildHandleNode as next marks this node as already removed, so a
                        // second dispose returns without work.
                        if (nodeState is ChildHandleNode) return
                        if (nodeState !== self) {
                            nodeState as NodeBase
                            val casNew = NodeBase.removedRefUpdater
                            var newAddLastNode = casNew.get(nodeState)
                            // The marker wrapping next is cached on that next node and reused by
                            // later removals.
                            if (newAddLastNode == null) {
                                val newNode = ChildHandleNode(nodeState)
                                casNew.set(nodeState, newNode)
                                newAddLastNode = newNode
                            }
                            // Swapping next for the marker removes this node from the list;
                            // correctPrev then repairs the back links.
                            if (casNode.compareAndSet(self, nodeState, newAddLastNode)) {
                                nodeState.correctPrev()
                                break
                            }
                        } else {
                            break
                        }
                    }
                }
                return
            } else {
                return
            }
        }
    }

    open val parent: Disposable
        get() = job
    lateinit var job: JobSupervisor

    final override val isActive: Boolean
        get() = true
    abstract val isCompleting: Boolean

    final override fun toString(): String {
        return "${this.javaClass.simpleName}@${ScopeExecutor.hexAddress(this)}[job@${ScopeExecutor.hexAddress(job)}]"
    }

    abstract fun onJobFailure(cause: Throwable)
}
