/*
 * Shared single instance holding a kotlin ArrayDeque of items and a count.
 */
package unnamed;

import kotlin.collections.ArrayDeque;

public final class SingletonQueue {
    public static final SingletonQueue instance = new SingletonQueue();
    public int count;
    public final ArrayDeque items = new ArrayDeque();
}
