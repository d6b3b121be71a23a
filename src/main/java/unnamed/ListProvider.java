/*
 * Zero-argument function object, also a ConsentCallbackInvoker, that returns the list given to its
 * constructor. Both kind branches return that same list, so kind never changes the result.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.internal.Lambda;

public final class ListProvider extends Lambda<Object> implements ConsentCallbackInvoker {
    public final int kind;
    public final List list;

    public ListProvider(List list, int i) {
        super(0);
        this.kind = i;
        this.list = list;
    }

    @Override // unnamed.ConsentCallbackInvoker
    public final Object invoke() {
        int i = this.kind;
        List list = this.list;
        switch (i) {
            case 0:
                return list;
            default:
                return list;
        }
    }
}
