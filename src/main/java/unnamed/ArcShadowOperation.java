package unnamed;

/** The shadow drawn along an arc of a shape path. */
public final class ArcShadowOperation {
    /**
     * Shares the ArcOperation instance, so later angle changes show in the shadow.
     */
    public final ArcOperation arc;

    public ArcShadowOperation(ArcOperation arc) {
        this.arc = arc;
    }
}
