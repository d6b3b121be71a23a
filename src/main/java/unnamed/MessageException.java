/*
 * Abstract exception whose only constructor passes its message to ExceptionBase.
 */
package unnamed;

public abstract class MessageException extends ExceptionBase {
    public MessageException(String s) {
        super(s);
    }
}
