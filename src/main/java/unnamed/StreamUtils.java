/*
 * Reads an InputStream fully into a String as UTF-8, reusing a per-thread char buffer from
 * CHAR_BUFFERS between calls. The static block builds that buffer holder and first touches other
 * shared constants.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

public abstract class StreamUtils {

    /**
     * Per-thread holder whose supplier, built with kind 1, provides the char array used by
     * readString.
     */
    public static final ThreadLocalBuffer CHAR_BUFFERS;

    // Touches the shared constants so their classes are initialized up front
    static {
        char separatorChar = File.separatorChar;
        System.lineSeparator();
        LineEnding.LF.getClass();
        LineEnding.CRLF.getClass();
        BufferSupplier otherFactory = new BufferSupplier(0);
        new ThreadLocalBuffer(otherFactory, 0);
        BufferSupplier charFactory = new BufferSupplier(1);
        CHAR_BUFFERS = new ThreadLocalBuffer(charFactory, 1);
    }

    public static String readString(final InputStream inputStream) throws IOException {
        int bufferSize = IoDefaults.BUFFER_SIZE;
        final Charset forName = Charset.forName("utf-8");
        final StringCollectingWriter writer = new StringCollectingWriter();
        Charset defaultCharset;
        if ((defaultCharset = forName) == null) {
            defaultCharset = Charset.defaultCharset();
        }

        Reader reader = new InputStreamReader(inputStream, defaultCharset);
        // The array is reused across calls on this thread, so its contents are only valid until
        // the next read into it.
        final char[] buf = (char[]) CHAR_BUFFERS.get();

        int read;
        while (true) {
            read = reader.read(buf);
            // read returns -1 only at end of stream; every other count is appended, so an empty
            // stream yields whatever the new writer started with.
            if (-1 == read) {
                break;
            }

            writer.write(buf, 0, read);
        }
        return writer.builder.toString();
    }
}
