/*
 * One iterator class with three behaviours, chosen by the constructor through kind. Kind 0 walks
 * an Object array from index 0 upward. Kind 1 walks an ElementStack, counting index down from its
 * size while reading elements front to back. Kind 2 never ends and returns pseudo-random bytes
 * from a NoiseState, with index choosing one of seven generator steps. remove throws for every
 * kind.
 */
package unnamed;

import java.util.Iterator;

import kotlin.jvm.internal.markers.KMappedMarker;

public final class SequenceIterator implements Iterator, KMappedMarker {
    /**
     * 0 is an array, 1 an element stack, 2 a byte generator. The constructor fixes the value.
     */
    public final int kind;
    /**
     * For kind 0, the next array position. For kind 1, the elements still to return. For kind 2,
     * the generator variant, 1 to 7.
     */
    public int index;
    public final Object source;

    public SequenceIterator(ElementStack stack) {
        this.kind = 1;
        this.source = stack;
        // Counts down from size, and hasNext stops at 0.
        this.index = stack.size;
    }

    @Override
    public boolean hasNext() {
        switch (this.kind) {
            case 0:
                return this.index < ((Object[]) this.source).length;
            case 1:
                return this.index > 0;
            default:
                return true;
        }
    }

    @Override
    public Object next() {
        switch (this.kind) {
            case 0:
                Object element = null;
                try {
                    Object[] elements = (Object[]) this.source;
                    int current = this.index;
                    // The index advances before the read, so the catch below must undo it when the
                    // read fails.
                    this.index = current + 1;
                    element = elements[current];
                    return element;
                } catch (ArrayIndexOutOfBoundsException e) {
                    // Rolls index back to the array length, reports the missing element through
                    // Logger2, and returns null.
                    this.index--;
                    Logger2.reportNoSuchElement(e.getMessage());
                    return element;
                }
            case 1:
                ElementStore store = (ElementStack) this.source;
                int remaining = this.index;
                this.index = remaining - 1;
                // Reading at size - remaining goes front to back. With size 3, remaining goes 3,
                // 2, 1 and reads elements[0], [1] and [2].
                return store.elements[store.size - remaining];
            default:
                NoiseState noise = (NoiseState) this.source;
                int result;
                long value;
                long multiplier;
                long mixed;
                // Variants 1 to 7 each advance noise.state and build a 32-bit result. Any other
                // index returns 0 and leaves the state unchanged.
                switch (this.index) {
                    case 1:
                        // Multiply-and-add on the state, truncated to int. The result also becomes
                        // the new state.
                        result = (int) ((noise.state * 1664525L) + 1013904223L);
                        noise.state = result;
                        break;
                    case 2: {
                        int s = noise.state;
                        // Three shift-xor rounds, 13 left, 17 right and 5 left. The output is also
                        // the next state.
                        int x1 = s ^ (s << 13);
                        int x2 = x1 ^ (x1 >>> 17);
                        result = x2 ^ (x2 << 5);
                        noise.state = result;
                        break;
                    }
                    case 3: {
                        // Adds a constant to the state, then mixes a copy. Here, as in variants 4,
                        // 6 and 7, the stored state is not the output.
                        long s = noise.state = (int) (noise.state + 2654435769L);
                        // Masking with 0xffffffff makes >>> act on the 32-bit unsigned value,
                        // because s is a sign-extended long.
                        long h1 = (int) ((int) (s ^ ((s & 0xffffffffL) >>> 16)) * 2246822519L);
                        long h2 = (int) ((int) (h1 ^ ((h1 & 0xffffffffL) >>> 13)) * 3266489917L);
                        mixed = h2 ^ ((h2 & 0xffffffffL) >>> 16);
                        result = (int) mixed;
                        break;
                    }
                    case 4: {
                        long s = noise.state = (int) (noise.state + 1831565813L);
                        // Rotates the 32-bit state left by 7, with the right shift by 25 supplying
                        // the wrapped bits, before adding and mixing.
                        long h1 = (int) ((int) (((s & 0xffffffffL) >>> 25) | (s << 7)) + 2654435769L);
                        value = (int) (h1 ^ ((h1 & 0xffffffffL) >>> 11));
                        multiplier = 668265261L;
                        mixed = value * multiplier;
                        result = (int) mixed;
                        break;
                    }
                    case 5: {
                        int s = noise.state;
                        int x1 = s ^ (s << 7);
                        int x2 = x1 ^ (x1 >>> 9);
                        // Shift-xor rounds of 7, 9 and 8, followed by an added constant. The sum
                        // becomes the new state.
                        result = (int) ((x2 ^ (x2 << 8)) + 2779096485L);
                        noise.state = result;
                        break;
                    }
                    case 6: {
                        // Multiply-and-add on the state, then an unsigned right shift whose amount
                        // comes from the top 5 bits of the new state.
                        long s = noise.state = (int) ((noise.state * 747796405L) + 2891336453L);
                        long low = s & 0xffffffffL;
                        mixed = ((int) (s ^ (low >>> 18)) & 0xffffffffL) >>> (int) ((low >>> 27) & 0x1fL);
                        result = (int) mixed;
                        break;
                    }
                    case 7: {
                        long s = noise.state = (int) (noise.state + 2654435769L);
                        // Counter step as in variant 3, mixed by a left shift-xor, a multiply, a
                        // right shift-xor and a final multiply.
                        long h1 = (int) ((int) (s ^ (s << 5)) * 2146121005L);
                        value = (int) (h1 ^ ((h1 & 0xffffffffL) >>> 15));
                        multiplier = 2221713035L;
                        mixed = value * multiplier;
                        result = (int) mixed;
                        break;
                    }
                    default:
                        result = 0;
                        break;
                }
                // Keeps only the low 8 bits, so next yields 0 to 255. For example, 0x12345678
                // gives 0x78, which is 120.
                return result & 0xff;
        }
    }

    @Override
    public void remove() {
        switch (this.kind) {
            case 0:
            case 2:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            case 1:
                throw new UnsupportedOperationException("Operation is not supported for read-only collection");
            default:
        }
    }

    public SequenceIterator(int index, NoiseState noise, ByteSequence sequence) {
        this.kind = 2;
        // index selects the generator variant used by next.
        this.index = index;
        this.source = noise;
    }

    public SequenceIterator(Object[] elements) {
        this.kind = 0;
        // Throws NullPointerException for a null array at construction rather than on first use.
        // index starts at 0.
        elements.getClass();
        this.source = elements;
    }
}
