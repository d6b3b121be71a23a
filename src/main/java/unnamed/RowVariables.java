package unnamed;

/** The variables of a solver row with their coefficients. */
public interface RowVariables {
    /**
     * Indices 0 to size - 1 are valid for variableAt and valueAt.
     */
    int size();

    SolverSymbol variableAt(int index);

    float valueAt(int index);
}
