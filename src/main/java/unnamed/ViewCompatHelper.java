package unnamed;

import java.util.WeakHashMap;

/** ViewCompat's static state: the map of views to their property animators. */
public final class ViewCompatHelper {
    /**
     * Weak keys: an entry goes once its view is otherwise unreachable.
     */
    public static final WeakHashMap viewMap = new WeakHashMap();
}
