/*
 * Read-only list view over the items array. contains, indexOf and lastIndexOf accept only
 * ByteSequence arguments and answer false or -1 for anything else, including null, before handing
 * the search to the base class.
 */
package unnamed;

import java.util.RandomAccess;

import kotlin.collections.AbstractList;

public final class IndexedEntries extends AbstractList implements RandomAccess
{
    public static final int UNUSED_MARKER = 0;
    public final ByteSequence[] items;
    public final int[] indices;
    
    public IndexedEntries(ByteSequence[] items, int[] indices) {
        this.items = items;
        this.indices = indices;
    }
    
    @Override
    public final boolean contains(Object o) {
        return o instanceof ByteSequence && super.contains((ByteSequence)o);
    }
    
    @Override
    public final Object get(int n) {
        // An out-of-range n throws the array's ArrayIndexOutOfBoundsException rather than a
        // list-style IndexOutOfBoundsException.
        return this.items[n];
    }
    
    @Override
    public final int getSize() {
        return this.items.length;
    }
    
    @Override
    public final int indexOf(Object o) {
        int index;
        if (o instanceof ByteSequence) {
            index = super.indexOf((ByteSequence)o);
        }
        else {
            index = -1;
        }
        return index;
    }
    
    @Override
    public final int lastIndexOf(Object o) {
        int lastIndex;
        if (o instanceof ByteSequence) {
            lastIndex = super.lastIndexOf((ByteSequence)o);
        }
        else {
            lastIndex = -1;
        }
        return lastIndex;
    }
}
