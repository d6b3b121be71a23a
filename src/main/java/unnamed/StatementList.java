package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.List;

/** A migration's SQL statements, run one by one against a database. */
public final class StatementList {
    public final List<String> statements;

    public StatementList(List<String> statements) {
        this.statements = statements;
    }

    /**
     * Runs only the statement passed; execSQL takes a single statement that returns no rows.
     */
    public void execute(SupportSQLiteDatabase database, String statement) {
        database.execSQL(statement);
    }
}
