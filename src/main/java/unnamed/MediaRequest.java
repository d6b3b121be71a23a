/*
 * Concrete MediaRequestBase that passes its target and config unchanged to the base.
 */
package unnamed;

public final class MediaRequest extends MediaRequestBase {
    public MediaRequest(RequestTarget target, RequestConfig config) {
        super(target, config);
    }
}
