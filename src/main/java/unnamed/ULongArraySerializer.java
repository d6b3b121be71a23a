/*
 * Serializes Kotlin ULongArray values by supplying unsigned-long hooks to ArrayLikeSerializer.
 * Each element is written and read as an inline element of descriptor, using a plain long.
 * Encoding reads the boxed array's backing long[] directly. Decoding starts from builderFrom,
 * which wraps an existing array in a ULongArrayBuilder, and then appends each decoded element
 * through writeElement.
 */
package unnamed;

import kotlin.ULong;
import kotlin.ULongArray;

public final class ULongArraySerializer extends ArrayLikeSerializer {
    public static final ULongArraySerializer INSTANCE = new ULongArraySerializer(ULongSerializer.INSTANCE);

    @Override // unnamed.ArrayLikeSerializer
    public final void writeAll(CompositeEncoder compositeEncoder, Object obj, int i) {
        long[] values = ((ULongArray) obj).unbox_impl();
        // Only the first i elements are written; the count comes from the caller, not from the
        // array.
        for (int i2 = 0; i2 < i; i2++) {
            compositeEncoder.encodeInlineElement(descriptor, i2).encodeLong(ULongArray.get_s_VKNKU(values, i2));
        }
    }

    @Override // unnamed.ArrayLikeSerializer
    public final Object empty() {
        return ULongArray.box_impl(ULongArray.constructor_impl(0));
    }

    @Override // unnamed.ArrayLikeSerializer
    public final int sizeOf(Object obj) {
        long[] values = ((ULongArray) obj).unbox_impl();
        return ULongArray.getSize_impl(values);
    }

    @Override // unnamed.ArrayLikeSerializer
    public final Object builderFrom(Object obj) {
        long[] values = ((ULongArray) obj).unbox_impl();
        ULongArrayBuilder uLongArrayBuilder = new ULongArrayBuilder();
        // The builder takes the array itself as its buffer, and position starts at its size, so
        // decoded elements are appended after the existing ones.
        uLongArrayBuilder.buffer = values;
        uLongArrayBuilder.position = ULongArray.getSize_impl(values);
        uLongArrayBuilder.ensureCapacity(10);
        return uLongArrayBuilder;
    }

    @Override // unnamed.ArrayLikeSerializer
    public final void writeElement(CompositeDecoder compositeDecoder, int i, Object obj) {
        ULongArrayBuilder uLongArrayBuilder = (ULongArrayBuilder) obj;
        long value = ULong.constructor_impl(compositeDecoder.decodeInlineElement(descriptor, i).decodeLong());
        // make room for one more element before appending
        ArrayBuilders.ensureCapacity(uLongArrayBuilder);
        long[] buffer = uLongArrayBuilder.buffer;
        int i2 = uLongArrayBuilder.position;
        uLongArrayBuilder.position = i2 + 1;
        // Position was advanced before the store, so the element lands at the old position; for
        // example, with position 3 it is written at index 3 and position becomes 4.
        ULongArray.set_k8EXiF4(buffer, i2, value);
    }

    public ULongArraySerializer(KSerializer kSerializer) {
        super(kSerializer);
    }
}
