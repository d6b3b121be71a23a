package unnamed;

import java.util.ArrayList;

/**
 * A variable of the constraint solver. strengths holds its weight at each of the 9 strength levels
 * while it is in the goal row; rows lists the rows it has been attached to.
 */
public final class SolverSymbol {
    public int id;
    public final float[] strengths = new float[9];
    public boolean inGoal;
    public final ArrayList<EquationRow> rows = new ArrayList<>();

    public void attachRow(EquationRow row) {
        // A row is attached at most once; contains compares with equals and scans the whole list.
        if (!rows.contains(row)) {
            rows.add(row);
        }
    }
}
