/*
 * Opens an encrypted SQLCipher database for a support-style caller, holding the passphrase and a
 * CipherOpenHelper whose create, upgrade, downgrade and open hooks forward to the configuration's
 * callback. getWritableDatabase opens with the stored passphrase and, when clearPassphrase is set,
 * zeroes that array after a successful open, so a later reopen through the same factory fails with
 * an explanatory error. setWriteAheadLoggingEnabled and close both lock on the helper, and
 * readable and writable access return the same database.
 */
package o;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public final class PassphraseSupportFactory implements SupportOpenHelper {

    /**
     * Built once in the constructor; every other method reaches the database through this helper.
     */
    private CipherOpenHelper openHelper;
    /**
     * The stored array is the caller's own array, so zeroing it here also wipes the caller's copy.
     */
    private byte[] passphrase;
    /**
     * When true, the first successful open zeroes the passphrase.
     */
    private final boolean clearPassphrase;

    PassphraseSupportFactory(SupportOpenHelper.Configuration factory,
                             byte[] passphrase, DatabaseHooks.Hook databaseHook, boolean clearPassphrase) {
        // Done before the helper is built, using the configuration's context.
        SQLiteDatabase.RemoteActionCompatParcelizer(factory.context);
        this.passphrase = passphrase;
        this.clearPassphrase = clearPassphrase;
        // The configuration's callback version is passed as the schema version; the null argument
        // is passed through unchanged.
        openHelper = new CipherOpenHelper(factory.context, factory.name, null,
                factory.callback.version, databaseHook) {

            @Override
            public void onCreate(SQLiteDatabase sqLiteDatabase) {
                factory.callback.onCreate(sqLiteDatabase);
            }

            @Override
            public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
                factory.callback.onUpgrade(sqLiteDatabase, i, i1);
            }

            @Override
            public void onDowngrade(SQLiteDatabase sqLiteDatabase, int i,
                                    int i1) {
                factory.callback.onDowngrade(sqLiteDatabase, i, i1);
            }

            @Override
            public void onOpen(SQLiteDatabase sqLiteDatabase) {
                factory.callback.onOpen(sqLiteDatabase);
            }
        };
    }

    @Override
    public String getDatabaseName() {
        return openHelper.name;
    }

    @Override
    public void setWriteAheadLoggingEnabled(boolean z) {
        CipherOpenHelper helper = openHelper;
        synchronized (helper) {
            // A request that matches the current setting does nothing.
            if (helper.writeAheadLoggingEnabled != z) {
                SQLiteDatabase database = helper.database;
                // only an open, writable database can switch its journal mode right away
                if (database != null && database.mNativeHandle != 0L
                        && (helper.database.AudioAttributesCompatParcelizer & 1) != 1) {
                    if (z) {
                        helper.database.MediaMetadataCompat();
                    } else {
                        SQLiteDatabase openDatabase = helper.database;
                        // A held lock count above zero means a transaction is in progress on this
                        // thread, and switching back to DELETE journaling is refused.
                        if (openDatabase.RemoteActionCompatParcelizer.getHoldCount() > 0) {
                            throw new IllegalStateException("Write Ahead Logging cannot be disabled while in a transaction");
                        }
                        openDatabase.write("PRAGMA journal_mode = DELETE;");
                    }
                    // The flag is updated only after the journal mode change has gone through
                    // without throwing.
                    helper.writeAheadLoggingEnabled = z;
                } else {
                    // For a closed or read-only database, only the pending flag is set and
                    // writeAheadLoggingEnabled keeps its old value.
                    helper.pendingWriteAheadLogging = z;
                }
            }
        }
    }

    @Override
    public SupportDatabase getWritableDatabase() {
        SQLiteDatabase database;
        try {
            // A failure here is inspected before it is rethrown, so that a wiped passphrase can be
            // reported clearly.
            database = openHelper.getWritableDatabase(passphrase);
        } catch (SQLiteException e) {
            byte[] passphrase = this.passphrase;
            if (passphrase != null) {
                // an all-zero passphrase is one that was wiped after an earlier open
                boolean allZero = true;
                // The loop stops at the first nonzero byte. An empty array has no bytes to check,
                // so it also counts as cleared.
                for (byte b : passphrase) {
                    if (!allZero || b != 0) {
                        allZero = false;
                        break;
                    }
                }
                if (allZero) {
                    throw new IllegalStateException("The passphrase appears to be cleared. This happens bydefault the first time you use the factory to open a database, so we can remove thecleartext passphrase from memory. If you close the database yourself, please use afresh SupportFactory to reopen it. If something else (e.g., Room) closed thedatabase, and you cannot control that, use SupportFactory boolean constructor option to opt out of the automatic password clearing step. See the project README for more information.", e);
                }
            }
            // A null passphrase, or one with any nonzero byte, rethrows the original
            // SQLiteException unchanged.
            throw e;
        }
        // Runs only after a successful open. For example, with a 4-byte passphrase every byte
        // becomes 0, and the next failed open reports it as cleared.
        if (clearPassphrase) {
            byte[] passphrase2 = this.passphrase;
            if (passphrase2 != null) {
                for (int i = 0; i < passphrase2.length; i++) {
                    passphrase2[i] = 0;
                }
            }
        }
        return database;
    }

    @Override
    public SupportDatabase getReadableDatabase() {
        // No separate read-only path: both calls share the same passphrase handling and clearing.
        return getWritableDatabase();
    }

    @Override
    public void close() {
        CipherOpenHelper helper = openHelper;
        synchronized (helper) {
            // Closing while the helper is still opening the database is refused.
            if (helper.initializing) {
                throw new IllegalStateException("Closed during initialization");
            }
            SQLiteDatabase database = helper.database;
            // Closes only a database whose native handle is still live, then drops the helper's
            // reference to it.
            if (database != null && database.mNativeHandle != 0L) {
                helper.database.close();
                helper.database = null;
            }
        }
    }
}
