/*
 * Static wrappers for accessibility node and notification methods, called with no API-level check,
 * so callers must confirm the running platform provides each one. They hold no state.
 */
package unnamed;

import android.app.Notification;
import android.view.accessibility.AccessibilityNodeInfo;

/**
 * Calls to newer platform APIs of accessibility nodes and notifications.
 */
public abstract class NodeInfoApi {
    public static boolean hasPromotableCharacteristics(Notification notif) {
        return notif.hasPromotableCharacteristics();
    }

    /**
     * Returns the platform's int code unchanged. getChecked below does the same.
     */
    public static int getExpandedState(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getExpandedState();
    }

    public static boolean isFieldRequired(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.isFieldRequired();
    }

    public static int getChecked(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getChecked();
    }

    public static CharSequence getSupplementalDescription(AccessibilityNodeInfo nodeInfo) {
        return nodeInfo.getSupplementalDescription();
    }

    public static void clearShortCriticalText(Notification.Builder builder) {
        // Passing null removes any short critical text already set on the builder.
        builder.setShortCriticalText(null);
    }
}
