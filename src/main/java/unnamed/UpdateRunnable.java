package unnamed;

/** Posted view update; kind 7 lays out a RadialViewGroup's children again. */
public final class UpdateRunnable implements Runnable {
    public final Object target;
    public final int kind;

    public UpdateRunnable(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /**
     * kind is not checked, so target must be a RadialViewGroup, or run throws ClassCastException.
     */
    @Override
    public void run() {
        ((RadialViewGroup) target).setup();
    }
}
