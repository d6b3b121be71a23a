package unnamed;

import java.nio.ByteBuffer;

/**
 * A FlatBuffers table bound to a buffer: position is the table start, vtableStart and vtableSize
 * locate its vtable.
 */
public class FlatTable {
    public Object buffer;
    public int position;
    public int vtableStart;
    public int vtableSize;

    /**
     * Offset of the field whose vtable slot is at vtableOffset, relative to the table start, or 0
     * when the vtable has no such slot or the field is absent.
     */
    public final int fieldOffset(int vtableOffset) {
        // A slot at or past vtableSize is outside this table's vtable, so its field reads as
        // absent (0).
        if (vtableOffset < vtableSize) {
            return ((ByteBuffer) buffer).getShort(vtableStart + vtableOffset);
        }
        return 0;
    }
}
