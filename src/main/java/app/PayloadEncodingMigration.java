/*
 * Singleton migration that adds a TEXT column payload_encoding to the events table; SQLite fills
 * existing rows with NULL.
 */
package app;

import android.database.sqlite.SQLiteDatabase;

final class PayloadEncodingMigration implements DatabaseSchema.Migration {
    static final PayloadEncodingMigration INSTANCE = new PayloadEncodingMigration();

    @Override
    public final void migrate(SQLiteDatabase database) {
        database.execSQL("ALTER TABLE events ADD COLUMN payload_encoding TEXT");
    }

    private PayloadEncodingMigration() {
    }
}
