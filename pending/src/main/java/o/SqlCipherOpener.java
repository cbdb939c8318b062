package o;

import net.sqlcipher.database.SQLiteDatabase;

/**
 * Opens a CipherDatabase over SQLCipher and closes it again.
 */
public interface SqlCipherOpener {
    CipherDatabase open(SQLiteDatabase.read hook, String[] objects);

    void close();

}
