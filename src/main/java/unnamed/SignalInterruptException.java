/*
 * InterruptException subtype whose printStackTrace throws IllegalAccessError instead of printing a
 * trace.
 */
package unnamed;

import com.liulishuo.okdownload.core.exception.InterruptException;

public final class SignalInterruptException
extends InterruptException {
    @Override
    public final void printStackTrace() {
        throw new IllegalAccessError("Stack is ignored for signal");
    }
}
