package unnamed;

public interface PrimaryConstraint {
}
