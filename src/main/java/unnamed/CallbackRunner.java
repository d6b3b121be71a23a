/*
 * Runs a stored Function0 as a Runnable, with kind choosing how. Kinds 0 and 1 invoke it directly
 * and swallow any Exception. Kind 2 passes it to ConsentHelper.dispatch, and any other value
 * passes it to ConsentHelper.dispatchSafely.
 */
package unnamed;

import kotlin.jvm.functions.Function0;

public final class CallbackRunner implements Runnable {
    public final int kind;
    public final Function0 action;

    public CallbackRunner(Function0 consentCallbackInvoker, int i) {
        this.kind = i;
        this.action = consentCallbackInvoker;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Function0 consentCallbackInvoker = this.action;
        int i = this.kind;
        switch (i) {
            case 0:
                // An Exception from the callback is dropped so it never reaches the thread running
                // this Runnable; Errors still propagate.
                try {
                    consentCallbackInvoker.invoke();
                    return;
                } catch (Exception unused) {
                    return;
                }
            case 1:
                try {
                    consentCallbackInvoker.invoke();
                    return;
                } catch (Exception unused2) {
                    return;
                }
            case 2:
                ConsentHelper.dispatch(consentCallbackInvoker);
                return;
            default:
                ConsentHelper.dispatchSafely(consentCallbackInvoker);
                return;
        }
    }
}
