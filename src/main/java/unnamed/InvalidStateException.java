/*
 * Unchecked exception that carries only a message, with no cause.
 */
package unnamed;

public final class InvalidStateException extends RuntimeException {
    public InvalidStateException(String message) {
        super(message);
    }
}
