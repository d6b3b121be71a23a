/*
 * Collects non-null elements into a growable array and turns them into an ImmutableList. Every add
 * path reserves room through ensureCapacity before writing. build hands the backing array and size
 * to TrackArrays.fromArray and sets elementsCopied. The next write after build then replaces the
 * array in ensureCapacity, so this builder never writes into an array it has already handed to
 * build.
 */
package unnamed;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ImmutableListBuilder {
    public boolean elementsCopied;
    public Object[] elements;
    public int size = 0;

    public ImmutableListBuilder() {
        Preconditions.checkPositionIndex(4, "initialCapacity");
        this.elements = new Object[4];
    }

    /**
     * Grows by half plus one; if that is still short, it jumps to the smallest power of two not
     * below the need. For example, length 4 needing 20 gives 7, then highestOneBit(19) << 1 = 32.
     * A negative need means size plus count overflowed int, and a growth result that overflows is
     * clamped to Integer.MAX_VALUE.
     */
    public static int expandedCapacity(int i, int i2) {
        if (i2 < 0) {
            Assertions.fail("cannot store more than MAX_VALUE elements");
            return 0;
        }
        int i3 = i + (i >> 1) + 1;
        if (i3 < i2) {
            i3 = Integer.highestOneBit(i2 - 1) << 1;
        }
        return i3 < 0 ? Integer.MAX_VALUE : i3;
    }

    public final void add(Object obj) {
        Objects.requireNonNull(obj);
        ensureCapacity(this.size + 1);
        Object[] objArr = this.elements;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = obj;
    }

    public final void addAll(Object... objArr) {
        int length = objArr.length;
        ArrayPreconditions.checkElementsNotNull(length, objArr);
        ensureCapacity(this.size + length);
        System.arraycopy(objArr, 0, this.elements, this.size, length);
        this.size += length;
    }

    public final void addAllFrom(List list) {
        if (list instanceof Collection) {
            Collection collection = (Collection) list;
            int i = this.size;
            ensureCapacity(collection.size() + i);
            // Array-backed collections copy themselves straight into elements at the current size
            // and return the new size; room was already reserved above.
            if (collection instanceof ArrayBackedCollection) {
                ArrayBackedCollection arrayBackedCollection = (ArrayBackedCollection) collection;
                Object[] array = this.elements;
                this.size = arrayBackedCollection.copyInto(this.size, array);
                return;
            }
        }
        // Other lists fall back to adding one element at a time, so each element is null-checked
        // by add.
        Iterator it = list.iterator();
        while (it.hasNext()) {
            add(it.next());
        }
    }

    public final ImmutableList build() {
        this.elementsCopied = true;
        Object[] objArr = this.elements;
        return TrackArrays.fromArray(this.size, objArr);
    }

    public final void ensureCapacity(int i) {
        Object[] objArr = this.elements;
        if (objArr.length < i) {
            this.elements = Arrays.copyOf(this.elements, expandedCapacity(objArr.length, i));
            this.elementsCopied = false;
            return;
        }
        // After build, even a large enough array is cloned, so the array already handed out stays
        // untouched.
        if (this.elementsCopied) {
            this.elements = (Object[]) objArr.clone();
            this.elementsCopied = false;
        }
    }
}
