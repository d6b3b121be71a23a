package unnamed;

/**
 * A member-less type used only to group implementers.
 */
public interface SecondaryConstraint {
}
