/*
 * Receives a single untyped value whenever an ad event is reported.
 */
package unnamed;

public interface AdEventCallback {
    void accept(Object value);
}
