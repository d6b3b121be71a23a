/*
 * Reads one entry of a FlatBuffers-encoded metadata list held by MetadataRepo. getAccessor
 * positions a per-thread MetadataItem on entry index, and getCodePoint and toString read fields
 * from it. A zero field offset means the field is absent and yields 0. Because the item is shared
 * per thread, each getAccessor call repoints it; this does no harm here, since every call targets
 * this same entry.
 */
package unnamed;

import java.nio.ByteBuffer;

public final class FlatBufferTable {
    public static final ThreadLocal<MetadataItem> threadLocalBuffer = new ThreadLocal<>();
    public final MetadataRepo bufferRef;
    public final int index;
    public volatile int cachedOffset = 0;

    public FlatBufferTable(MetadataRepo store, int index) {
        this.bufferRef = store;
        this.index = index;
    }

    public final int getCodePoint(int index) {
        FlatTable accessor = getAccessor();
        int fieldOffset = accessor.fieldOffset(16);
        if (fieldOffset != 0) {
            ByteBuffer buf = (ByteBuffer) accessor.buffer;
            int tableStart = fieldOffset + accessor.position;
            int vectorOffset = buf.getInt(tableStart);
            // The field holds an offset to a vector: a 4-byte length followed by 4-byte elements,
            // so element i sits at vector start + 4 + 4*i.
            int cpPos = tableStart + vectorOffset + 4 + 4 * index;
            return buf.getInt(cpPos);
        }
        return 0;
    }

    // Points the thread's reusable item at this entry of the metadata list.
    public final MetadataItem getAccessor() {
        ThreadLocal<MetadataItem> tl = threadLocalBuffer;
        MetadataItem accessor = tl.get();
        if (accessor == null) {
            accessor = new MetadataItem();
            tl.set(accessor);
        }

        FlatTable tableAccessor = (MetadataList) bufferRef.metadataList;
        int entryFieldOffset = tableAccessor.fieldOffset(6);
        if (entryFieldOffset != 0) {
            int tableStart = tableAccessor.position + entryFieldOffset;
            // Worked example: tableStart 100 holding 20 puts the vector at 120 with elements from
            // 124. Index 2 reads slot 132, and a value of 40 there places the entry table at 172.
            int vectorOffset = ((ByteBuffer) tableAccessor.buffer).getInt(tableStart);
            int entryVectorPos = tableStart + vectorOffset + 4;
            int entryPos = entryVectorPos + 4 * index;
            int finalPos = entryPos + ((ByteBuffer) tableAccessor.buffer).getInt(entryPos);
            accessor.buffer = (ByteBuffer) tableAccessor.buffer;
            if ((ByteBuffer) accessor.buffer != null) {
                accessor.position = finalPos;
                int vTableOffset = ((ByteBuffer) accessor.buffer).getInt(finalPos);
                // A table begins with a signed offset back to its vtable, whose first short is the
                // vtable size.
                accessor.vtableStart = finalPos - vTableOffset;
                accessor.vtableSize = ((ByteBuffer) accessor.buffer).getShort(accessor.vtableStart);
            } else {
                accessor.position = 0;
                accessor.vtableStart = 0;
                accessor.vtableSize = 0;
            }
        }

        return accessor;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(super.toString());
        sb.append(", id:");
        FlatTable idAccessor = getAccessor();
        int idOffset = idAccessor.fieldOffset(4);
        // The id is shown in hex, or 0 when absent.
        sb.append(Integer.toHexString(idOffset != 0 ? ((ByteBuffer) idAccessor.buffer).getInt(idOffset + idAccessor.position) : 0));
        sb.append(", codepoints:");

        FlatTable cpAccessor = getAccessor();
        int cpOffset = cpAccessor.fieldOffset(16);
        int cpLength;
        if (cpOffset != 0) {
            int cpPos = cpOffset + cpAccessor.position;
            // The length is the first int of the code point vector; an entry holding 0x1F600
            // prints "1f600 ".
            int lengthPos = cpPos + ((ByteBuffer) cpAccessor.buffer).getInt(cpPos);
            cpLength = ((ByteBuffer) cpAccessor.buffer).getInt(lengthPos);
        } else {
            cpLength = 0;
        }

        for (int i = 0; i < cpLength; i++) {
            sb.append(Integer.toHexString(getCodePoint(i)));
            sb.append(" ");
        }

        return sb.toString();
    }
}
