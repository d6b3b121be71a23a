package unnamed;

/** A provider of a component (get) that can also build the component's parts from its arguments. */
public interface ComponentFactory extends ValueProvider {
    /**
     * Returns Object, so callers must cast to the parts they expect.
     */
    Object buildComponents();
}
