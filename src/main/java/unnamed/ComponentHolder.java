package unnamed;

/**
 * Holds the helper that ComponentProvider resolves through; read on every get.
 */
public final class ComponentHolder {
    /**
     * Public and mutable; assigning a new helper changes what every later get resolves through.
     */
    public Object value;

    public ComponentHolder(Object value) {
        this.value = value;
    }
}
