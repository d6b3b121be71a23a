package unnamed

import androidx.lifecycle.Observer

/** Observes Home's resumeEvent (a link to resolve) and hands each value to ResultDispatcher's Home kind. */
class ResumeObserver(val fragment: HomeFragment, val kind: Int) : Observer<Any?> {
    /**
     * Created once per observer, so every emitted value reaches the same dispatcher.
     */
    private val dispatcher = ResultDispatcher(fragment, kind)

    override fun onChanged(value: Any?) {
        dispatcher.accept(value)
    }
}
