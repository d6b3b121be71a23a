/*
 * Immutable pair holding one primary and one secondary constraint.
 */
package unnamed;

public final class ConstraintPair {
    public final PrimaryConstraint primary;
    public final SecondaryConstraint secondary;

    public ConstraintPair(SecondaryConstraint secondary, PrimaryConstraint primary) {
        // getClass throws a NullPointerException if either argument is null, before any field is
        // assigned.
        primary.getClass();
        secondary.getClass();

        this.primary = primary;
        this.secondary = secondary;
    }
}
