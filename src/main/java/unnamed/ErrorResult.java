/*
 * Wraps a non-null cause, rejected with NullPointerException otherwise, passing Integer.MAX_VALUE
 * upward.
 */
package unnamed;

public final class ErrorResult extends ResultBase {
    public final Throwable cause;

    public ErrorResult(Throwable th) {
        super(Integer.MAX_VALUE);
        th.getClass();
        this.cause = th;
    }
}
