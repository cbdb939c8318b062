/*
 * Single-method callback that hands an SQLCipher SQLiteDatabase to its implementation through
 * onCreate.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;

public interface DatabaseCallback {
    void onCreate(SQLiteDatabase database);
}
