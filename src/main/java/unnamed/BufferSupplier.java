/*
 * Supplies a new 8192-element buffer on every call: a char array for any non-zero bufferType, and
 * a byte array for zero.
 */
package unnamed;

import java.util.function.Supplier;

public final class BufferSupplier implements Supplier
{
    public final int bufferType;
    
    public BufferSupplier(final int bufferType) {
        this.bufferType = bufferType;
    }
    
    @Override
    public final Object get() {
        Object array;
        if (this.bufferType != 0) {
            array = new char[8192];
        }
        else {
            array = new byte[8192];
        }
        return array;
    }
}
