/*
 * Plain holder for a start and end parent ViewGroup and visibility, plus two flags; it has no
 * behaviour.
 */
package unnamed;

import android.view.ViewGroup;

public final class ViewGroupState {
    public ViewGroup endParent;
    public ViewGroup startParent;
    public int endVisibility;
    public int startVisibility;
    public boolean started;
    public boolean ended;
}
