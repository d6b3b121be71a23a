package unnamed;

/** Shared state of one constraint solver run, passed to each row it creates. */
public final class SolverCache {
}
