package unnamed;

/**
 * Checked exception carrying a message; base of MessageException.
 */
public abstract class ExceptionBase extends Exception {
    /**
     * A checked exception, so callers must catch or declare every subclass.
     */
    public ExceptionBase(String message) {
        super(message);
    }
}
