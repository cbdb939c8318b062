package app;

import android.database.sqlite.SQLiteDatabase;

/** The events database's schema steps (PayloadEncodingMigration). */
public final class DatabaseSchema {
    private DatabaseSchema() {
    }

    public interface Migration {
        void migrate(SQLiteDatabase database);
    }
}
