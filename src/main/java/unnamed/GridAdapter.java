package unnamed;

/** Marks the adapter of a grid that GridItemDecoration draws over (material's year grid). */
public interface GridAdapter {
}
