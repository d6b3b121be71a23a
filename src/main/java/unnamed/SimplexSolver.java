/*
 * Keeps the goal row of a constraint solver as an array of symbols ordered by id, each carrying
 * nine strength levels compared from index 8 down to 0. selectEntering scans that array for the
 * symbol to bring in, updateFromRow substitutes a solved row into the goal, and addVariable and
 * removeVariable keep the array and each symbol's inGoal flag in step. The cursor is shared
 * scratch that each method points at the symbol it is working on. heap, sortBuffer and cursor are
 * used without null checks, so they must be assigned before any method runs.
 */
package unnamed;

import java.util.Arrays;

public final class SimplexSolver extends EquationRow
{
    /**
     * A plain array kept ordered by symbol id; only the first size slots are live.
     */
    public SolverSymbol[] heap;
    /**
     * Scratch space for sorting, sized to twice the heap whenever the heap grows.
     */
    public SolverSymbol[] sortBuffer;
    public int size;
    public GoalAccessor cursor;
    
    public SimplexSolver(final SolverCache cache) {
        super(cache);
    }
    
    @Override
    public final SolverSymbol selectEntering(final boolean[] array) {
        // Index in heap of the best candidate so far, or -1 while none has qualified.
        int n = -1;
    candidates:
        for (int i = 0; i < this.size; ++i) {
            final SolverSymbol[] heap = this.heap;
            final SolverSymbol symbol = heap[i];
            // Symbols flagged in the array are skipped.
            if (array[symbol.id]) {
                continue;
            }
            final GoalAccessor cursor = this.cursor;
            cursor.variable = symbol;
            int n2 = 8;
            if (n == -1) {
                // first candidate: the highest non-zero strength must be negative
                while (true) {
                    // All nine strengths being zero means the symbol has no negative leading
                    // level, so it is skipped.
                    if (n2 < 0) {
                        continue candidates;
                    }
                    final float f = cursor.variable.strengths[n2];
                    if (f > 0.0f) {
                        continue candidates;
                    }
                    if (f < 0.0f) {
                        break;
                    }
                    --n2;
                }
            }
            else {
                // later candidates must compare smaller than the current best
                final SolverSymbol best = heap[n];
                while (true) {
                    if (n2 >= 0) {
                        final float f2 = best.strengths[n2];
                        final float f3 = cursor.variable.strengths[n2];
                        if (f3 == f2) {
                            --n2;
                            continue;
                        }
                        // The first level that differs decides. For example, with the best at -1
                        // on level 8 and the candidate at -3, the candidate wins and lower levels
                        // are never compared; a full tie keeps the earlier symbol.
                        if (f3 < f2) {
                            break;
                        }
                    }
                    continue candidates;
                }
            }
            n = i;
        }
        // null when every symbol is excluded or none has a negative leading strength.
        if (n == -1) {
            return null;
        }
        return this.heap[n];
    }
    
    @Override
    public final void updateFromRow(final EquationRow row, final boolean flag) {
        // The row's variable is the symbol being substituted out; its strengths, scaled by each
        // coefficient in the row, are merged into the goal.
        final SolverSymbol pivot = row.variable;
        if (pivot == null) {
            return;
        }
        final float[] goalStrengths = pivot.strengths;
        final RowVariables variables = row.variables;
        for (int count = variables.size(), i = 0; i < count; ++i) {
            final SolverSymbol symbol = variables.variableAt(i);
            final float multiplier = variables.valueAt(i);
            final GoalAccessor cursor = this.cursor;
            cursor.variable = symbol;
            // A symbol already in the goal gets the scaled strengths added to its own; any result
            // within 1e-4 of zero is snapped to 0 to absorb float error.
            if (symbol.inGoal) {
                boolean remove = true;
                for (int j = 0; j < 9; ++j) {
                    final float[] strengths = cursor.variable.strengths;
                    final float n = goalStrengths[j] * multiplier + strengths[j];
                    strengths[j] = n;
                    if (Math.abs(n) < 1.0E-4f) {
                        cursor.variable.strengths[j] = 0.0f;
                    }
                    else {
                        remove = false;
                    }
                }
                // If all nine levels cancelled out, the symbol is removed through cursor.row.
                if (remove) {
                    cursor.row.removeVariable(cursor.variable);
                }
            }
            else {
                // A symbol new to the goal takes the scaled strengths outright, overwriting
                // whatever it held before.
                for (int j = 0; j < 9; ++j) {
                    final float strength = goalStrengths[j];
                    if (strength != 0.0f) {
                        float scaled = strength * multiplier;
                        if (Math.abs(scaled) < 1.0E-4f) {
                            scaled = 0.0f;
                        }
                        cursor.variable.strengths[j] = scaled;
                    }
                    else {
                        cursor.variable.strengths[j] = 0.0f;
                    }
                }
                this.addVariable(symbol);
            }
            // Runs once per row entry: for example, constant 2, row constant 1 and coefficient 3
            // give 1 * 3 + 2 = 5.
            this.constantValue = row.constantValue * multiplier + this.constantValue;
        }
        // After substitution the replaced symbol no longer belongs in the goal.
        this.removeVariable(pivot);
    }
    
    public final void addVariable(final SolverSymbol symbol) {
        final int size = this.size;
        // Doubles heap when full; sortBuffer is then made twice the new heap length, so it can
        // hold any later sort.
        if (size + 1 > this.heap.length) {
            final SolverSymbol[] heap = this.heap;
            this.heap = Arrays.copyOf(heap, heap.length * 2);
            this.sortBuffer = Arrays.copyOf(this.heap, this.heap.length * 2);
        }
        final SolverSymbol[] heap2 = this.heap;
        final int size2 = this.size;
        heap2[size2] = symbol;
        this.size = size2 + 1;
        if (size2 + 1 > 1 && heap2[size2].id > symbol.id) {
            for (int i = 0; i < this.size; ++i) {
                this.sortBuffer[i] = this.heap[i];
            }
            // Ascending by id, using a subtraction comparator.
            Arrays.sort(this.sortBuffer, 0, this.size, (a, b) -> a.id - b.id);
            for (int j = 0; j < this.size; ++j) {
                this.heap[j] = this.sortBuffer[j];
            }
        }
        // inGoal lets updateFromRow tell existing goal symbols from new ones.
        symbol.inGoal = true;
        symbol.attachRow(this);
    }
    
    public final void removeVariable(final SolverSymbol symbol) {
        // Matches by identity; a symbol that is absent leaves everything unchanged.
        for (int i = 0; i < this.size; ++i) {
            if (this.heap[i] == symbol) {
                int n = i;
                int size;
                // Shifts later entries left by one, which keeps the id order.
                while (true) {
                    size = this.size;
                    if (n >= size - 1) {
                        break;
                    }
                    final SolverSymbol[] heap = this.heap;
                    heap[n] = heap[n + 1];
                    ++n;
                }
                this.size = size - 1;
                symbol.inGoal = false;
                return;
            }
        }
    }
    
    @Override
    public String toString() {
        // Formats the constant and then each symbol through cursor, so it overwrites
        // cursor.variable as a side effect.
        final GoalAccessor cursor = this.cursor;
        String s = " goal -> (" + this.constantValue + ") : ";
        for (int i = 0; i < this.size; ++i) {
            cursor.variable = this.heap[i];
            s = s + cursor + " ";
        }
        return s;
    }
}
