/*
 * Opens a SQLCipher database using a hook and string arguments, and closes it.
 */
package o;

import net.sqlcipher.database.SQLiteDatabaseHook;

import net.sqlcipher.database.SQLiteDatabase;

public interface SqlCipherOpener {
    SQLiteDatabase open(SQLiteDatabaseHook hook, String[] objects);

    void close();

}
