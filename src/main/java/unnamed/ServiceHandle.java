package unnamed;

/**
 * The service side that a ServiceBinder binds for.
 */
public interface ServiceHandle {
}
