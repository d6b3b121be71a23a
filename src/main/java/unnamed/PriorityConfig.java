package unnamed;

import java.util.Set;

/** Firebase datatransport's SchedulerConfig.ConfigValue: the delay, the longest allowed delay and the job flags of one priority. */
public final class PriorityConfig {
    public final long delta;
    public final long maxAllowedDelay;
    public final Set flags;

    public PriorityConfig(long delta, long maxAllowedDelay, Set flags) {
        if (flags == null) {
            NullFailures.fail("Null flags");
        }
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }
}
