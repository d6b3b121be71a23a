package unnamed;

/**
 * Has no members; it exists only as a type to pass around.
 */
public interface Schedule {
}
