package unnamed;

import kotlin.jvm.functions.Function0;

/**
 * Runs the actions that CallbackRunner hands over (kinds 2 and above).
 */
public final class ConsentHelper {
    private ConsentHelper() {
    }

    /** Invokes the action; whatever it throws reaches the caller. */
    public static void dispatch(Function0 action) {
        action.invoke();
    }

    /** Invokes the action and swallows any Exception it throws. */
    public static void dispatchSafely(Function0 action) {
        try {
            // Only Exception is caught, so Errors still propagate. The action's result is
            // discarded.
            action.invoke();
        } catch (Exception ignored) {
        }
    }
}
