/*
 * Runnable that passes a stored target and timestamp to one of four static methods of w6$a, picked
 * by type: 0, 1 and 2 pick e, f and g, and any other value, negatives included, picks h.
 */
package unnamed;

import com.ironsource.w6$a;

public final class ActionRunner implements Runnable {

    public final int type;
    public final com.ironsource.u2 target;
    public final long timestamp;

    /**
     * Argument order differs from field order: the type comes last.
     */
    public ActionRunner(com.ironsource.u2 target, long timestamp, int type) {
        this.type = type;
        this.target = target;
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        int type = this.type;
        long timestamp = this.timestamp;
        com.ironsource.u2 target = this.target;
        switch (type) {
            case 0:
                w6$a.e(target, timestamp);
                break;
            case 1:
                w6$a.f(target, timestamp);
                break;
            case 2:
                w6$a.g(target, timestamp);
                break;
            default:
                w6$a.h(target, timestamp);
                break;
        }
    }
}
