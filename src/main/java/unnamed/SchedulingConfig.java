/*
 * Pairs a datatransport clock with a map from each priority to its config. A null argument is
 * reported through NullFailures.fail before the fields are assigned.
 */
package unnamed;

import com.google.android.datatransport.Priority;
import com.google.android.datatransport.runtime.time.Clock;

import java.util.Map;

/** Firebase datatransport's SchedulerConfig: the clock and the configuration of each priority. */
public final class SchedulingConfig {
    public final Clock clock;
    public final Map<Priority, PriorityConfig> values;

    public SchedulingConfig(Clock clock, Map<Priority, PriorityConfig> values) {
        if (clock == null) {
            NullFailures.fail("Null clock");
        }
        if (values == null) {
            NullFailures.fail("Null values");
        }
        this.clock = clock;
        this.values = values;
    }
}
