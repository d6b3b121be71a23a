package unnamed;

import java.io.Writer;

/**
 * A Writer that collects what is written into a StringBuilder.
 */
public final class StringCollectingWriter extends Writer {
    public final StringBuilder builder = new StringBuilder();

    @Override
    public void write(char[] buf, int off, int len) {
        // Every write goes straight into builder; nothing is held back.
        builder.append(buf, off, len);
    }

    @Override
    public void flush() {
    }

    /**
     * Closing releases nothing, and writes after close still append.
     */
    @Override
    public void close() {
    }
}
