package unnamed;

import androidx.work.impl.constraints.trackers.Trackers;
import androidx.work.impl.model.WorkSpec;

/**
 * WorkManager constraint controller: decides which work specs carry its constraint and whether the
 * tracked value currently blocks them.
 */
public abstract class ConstraintController {
    public final Trackers trackers;

    public ConstraintController(Trackers trackers) {
        this.trackers = trackers;
    }

    public abstract int getSchedulerLimit();

    /**
     * Decides which work specs this controller watches at all.
     */
    public abstract boolean hasConstraint(WorkSpec workSpec);

    /**
     * value is the tracker's latest reading, typed Object; true holds back the work that carries
     * this constraint.
     */
    public abstract boolean isConstrained(Object value);
}
