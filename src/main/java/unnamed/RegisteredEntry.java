package unnamed;

/** An entry stored by name in a MigrationContainer of kind 1. */
public interface RegisteredEntry {
}
