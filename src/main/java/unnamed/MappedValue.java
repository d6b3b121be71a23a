package unnamed;

/** The type ValueMapper's cast role hands on. */
public interface MappedValue {
}
