/*
 * Serializes UIntArray values for a base class that works in three steps. builderOf wraps an
 * existing array in a growable UIntBufferBuilder, writeElement appends each decoded int to it, and
 * writeValues writes the elements out as inline ints. Elements go through UIntValueSerializer, and
 * unsigned values travel as their raw int bits.
 */
package unnamed;

import kotlin.UInt;
import kotlin.UIntArray;

public final class UIntArraySerializer extends ArraySerializerBase
{
    public static final UIntArraySerializer instance;
    
    @Override
    public final int sizeOf(final Object o) {
        final int[] content = ((UIntArray)o).unbox_impl();
        return UIntArray.getSize_impl(content);
    }
    
    @Override
    public final void writeElement(final ElementDecoder decoder, final int index, final Object o) {
        final UIntBufferBuilder builder = (UIntBufferBuilder)o;
        final int value = UInt.constructor_impl(decoder.inlineElement(this.descriptor, index).readInt());
        // Grows the buffer if needed before the position is read and advanced.
        ArrayBuilderBase.ensureSpace(builder);
        final int[] buffer = builder.buffer;
        final int position = builder.position;
        builder.position = position + 1;
        UIntArray.set_VXSXFK8(buffer, position, value);
    }
    
    @Override
    public final Object builderOf(final Object o) {
        final int[] content = ((UIntArray)o).unbox_impl();
        final UIntBufferBuilder builder = new UIntBufferBuilder();
        builder.buffer = content;
        // Position starts at the existing length, so decoded elements are appended after the
        // current contents.
        builder.position = UIntArray.getSize_impl(content);
        builder.ensureCapacity(10);
        return builder;
    }
    
    @Override
    public final Object emptyValue() {
        // A zero-length array is the starting value.
        return UIntArray.box_impl(UIntArray.constructor_impl(0));
    }
    
    @Override
    public final void writeValues(final ElementEncoder encoder, final Object o, final int count) {
        final int[] content = ((UIntArray)o).unbox_impl();
        for (int i = 0; i < count; ++i) {
            // Only the first count elements are written, so count must not exceed the array size.
            encoder.inlineElement(this.descriptor, i).writeInt(UIntArray.get_pVg5ArA(content, i));
        }
    }
    
    static {
        instance = new UIntArraySerializer(UIntValueSerializer.instance);
    }
    
    public UIntArraySerializer(final KSerializer serializer) {
        super(serializer);
    }
}
