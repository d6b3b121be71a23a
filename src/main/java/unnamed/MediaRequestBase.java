package unnamed;

/**
 * A request for media: what it targets and how it is configured.
 */
public abstract class MediaRequestBase {
    public final RequestTarget target;
    public final RequestConfig config;

    public MediaRequestBase(RequestTarget target, RequestConfig config) {
        // Neither value is checked for null.
        this.target = target;
        this.config = config;
    }
}
