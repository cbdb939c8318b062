/*
 * Runs one fixed SQL string against a database and returns a cursor for it. The cursor is either a
 * Deserializers object that wraps the compiled SQLiteQuery or, when a factory is supplied,
 * whatever that factory returns. The two query methods differ only in how arguments reach the
 * query: queryWithArgs hands the whole array to read, while query binds each string by position.
 * The most recently built cursor stays in a field until releaseCursor clears it.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteQuery;

public final class SQLiteDirectCursorDriver implements findCollectionDeserializer {
    private _createDeserializer2 cursor;
    private SQLiteDatabase database;
    private String editTable;
    private String sql;

    public SQLiteDirectCursorDriver(SQLiteDatabase database, String sql, String editTable) {
        this.database = database;
        this.editTable = editTable;
        this.sql = sql;
    }

    /**
     * Each call compiles a new SQLiteQuery and overwrites the stored cursor, so only the latest
     * cursor is remembered.
     */
    public final _createDeserializer2 queryWithArgs(SQLiteDatabase.read factory, Object[] args) {
        SQLiteQuery sQLiteQuery = new SQLiteQuery(this.database, this.sql, args);
        try {
            sQLiteQuery.read(args);
            if (factory == null) {
                this.cursor = new Deserializers(this.database, this, sQLiteQuery);
            } else {
                this.cursor = factory.RemoteActionCompatParcelizer();
            }
            // Nulling the local marks that the cursor was built, so the finally block closes the
            // query only when an exception happened before this point.
            sQLiteQuery = null;
            return this.cursor;
        } finally {
            if (sQLiteQuery != null) {
                sQLiteQuery.close();
            }
        }
    }

    @Override
    public final _createDeserializer2 query(SQLiteDatabase.read factory, String[] selectionArgs) {
        SQLiteQuery sQLiteQuery = new SQLiteQuery(this.database, this.sql, selectionArgs);
        try {
            if (selectionArgs != null) {
                int i = 0;
                int length = selectionArgs.length;
                // With two arguments, index 0 binds to position 1 and index 1 binds to position 2.
                // A null array binds nothing.
                while (i < length) {
                    // Bind indices are 1-based.
                    int bindIndex = i + 1;
                    sQLiteQuery.RemoteActionCompatParcelizer(bindIndex, selectionArgs[i]);
                    // Reusing bindIndex as the next array index advances the loop by exactly one.
                    i = bindIndex;
                }
            }
            if (factory == null) {
                this.cursor = new Deserializers(this.database, this, sQLiteQuery);
            } else {
                this.cursor = factory.RemoteActionCompatParcelizer();
            }
            sQLiteQuery = null;
            return this.cursor;
        } finally {
            if (sQLiteQuery != null) {
                sQLiteQuery.close();
            }
        }
    }

    @Override
    public final void releaseCursor() {
        // This only drops the reference. It does not close the cursor or the query.
        this.cursor = null;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder("SQLiteDirectCursorDriver: ");
        sb.append(this.sql);
        return sb.toString();
    }
}
