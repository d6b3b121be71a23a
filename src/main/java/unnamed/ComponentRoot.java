package unnamed;

/**
 * Base of ComponentBase; declares nothing of its own.
 */
public abstract class ComponentRoot {
}
