package unnamed;

/**
 * Declares no members; implementers take on nothing.
 */
public interface ScheduleEntry {
}
