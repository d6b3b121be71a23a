package unnamed

/**
 * Dispatcher of back/navigation inputs: the inputs added to it, the queue of the gesture in
 * progress and the host whose default action runs when nothing handles an event.
 */
class InputDispatcher(@JvmField val queue: InputQueue, @JvmField val host: InputHost) {
  @JvmField val inputs = ArrayList<DispatchableInput>()

  /** Removes the input; reason is the event that caused it, if any. */
  fun detach(input: DispatchableInput, reason: Any?) {
    // Only an input that was actually removed loses its dispatcher; one that was never added is
    // left as it is.
    if (inputs.remove(input)) {
      input.dispatcher = null
    }
  }
}
