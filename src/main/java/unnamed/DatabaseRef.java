package unnamed;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Holds the database once it is opened. */
public final class DatabaseRef {
    /**
     * Stays null until it is assigned after the database opens.
     */
    public SupportSQLiteDatabase database;
}
