/*
 * Pairs each line-ending kind with the exact characters it writes.
 */
package unnamed;

/**
 * The standard line separators.
 */
public enum LineEnding {
    LF("\n"),
    CRLF("\r\n");

    public final String separator;

    LineEnding(String separator) {
        this.separator = separator;
    }
}
