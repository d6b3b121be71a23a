package unnamed;

import java.util.Arrays;

/** Cursor over one variable of a goal row: the variable it points at and the row it belongs to. */
public final class GoalAccessor {
    public SolverSymbol variable;
    public final SimplexSolver row;

    public GoalAccessor(SimplexSolver row) {
        this.row = row;
    }

    @Override
    public String toString() {
        // When variable is null, the text after the bracket prints "null" as well.
        return "[ " + (variable == null ? "null" : Arrays.toString(variable.strengths)) + "] " + variable;
    }
}
