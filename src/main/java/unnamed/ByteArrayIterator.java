/*
 * Steps through a byte array for Kotlin byte iteration, keeping the next read position in a public
 * index.
 */
package unnamed;

import kotlin.collections.ByteIterator;

public final class ByteArrayIterator extends ByteIterator {

    public int index;
    public final byte[] bytes;

    public ByteArrayIterator(byte[] bytes) {
        this.bytes = bytes;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.bytes.length;
    }

    @Override
    public final byte nextByte() {
        try {
            return this.bytes[this.index++];
        } catch (ArrayIndexOutOfBoundsException e) {
            // index++ already ran before the failed access, so stepping back keeps index at the
            // array length; the read logs and yields 0 instead of throwing.
            this.index--;
            Logger2.log(e.getMessage());
            return (byte) 0;
        }
    }
}
