package unnamed;

/**
 * Base of BaseResult; declares nothing of its own.
 */
public abstract class AbstractResult {
}
