package unnamed;

/**
 * A row of the constraint solver: variable = constantValue + sum of the coefficients in variables.
 */
public abstract class EquationRow {
    public final SolverCache cache;
    public SolverSymbol variable;
    /**
     * With every other variable at zero, the row's variable equals constantValue; for example, 5 +
     * 2x gives 5 at x = 0.
     */
    public float constantValue;
    public RowVariables variables;

    public EquationRow(SolverCache cache) {
        this.cache = cache;
    }

    /** Picks the variable to enter the basis, skipping those flagged in excluded. */
    public abstract SolverSymbol selectEntering(boolean[] excluded);

    /** Substitutes row into this one. */
    public abstract void updateFromRow(EquationRow row, boolean removeFromDefinition);
}
