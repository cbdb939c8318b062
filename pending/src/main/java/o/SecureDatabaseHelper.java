/*
 * Opens an encrypted SQLCipher database with a caller-supplied key and keeps the handle for reuse,
 * bringing the schema to the configured version whenever a new handle is opened.
 * getWritableDatabase does all the work under the instance lock. It either returns the cached
 * handle or opens a new one, runs onCreate, onUpgrade or onDowngrade when the stored version
 * differs, writes the new version, calls onOpen, and only then swaps the new handle in as the
 * cache. Subclasses supply onCreate and onUpgrade; onDowngrade refuses by default.
 */
package o;

import android.content.Context;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;
import net.sqlcipher.database.SQLiteException;

public abstract class SecureDatabaseHelper {
    private final Context context;
    final String databaseName;
    /**
     * Last handle handed out; it is replaced only after a new open fully succeeds, so a failed
     * open leaves it in place.
     */
    SQLiteDatabase cachedDatabase = null;
    private final DatabaseSupport.Listener errorHandler;
    private final DatabaseOpenPolicy flusher;
    private final SQLiteDatabase.read hook;
    /**
     * Set while an open is in progress. The lock is reentrant, so a callback that calls
     * getWritableDatabase again on the same thread reaches the recursion check instead of
     * blocking.
     */
    boolean initializing = false;
    /**
     * Refreshed from MediaMetadataCompat() on each new open, but only while trackReadOnly is true.
     */
    boolean readOnly;
    boolean trackReadOnly;
    private final int version;

    /**
     * Runs on every new open after the version steps, still under the instance lock and before the
     * handle is cached; it does nothing by default.
     */
    public void onOpen(SQLiteDatabase database) {
    }

    private SecureDatabaseHelper(Context context, String name, SQLiteDatabase.read hook, int version, DatabaseSupport.Listener errorHandler, DatabaseOpenPolicy openPolicy) {
        // Stored version 0 is what selects onCreate, so 0 and negatives are rejected; for example,
        // version 0 fails with "Version must be >= 1, was 0".
        if (version <= 0) {
            StringBuilder stringBuilder = new StringBuilder("Version must be >= 1, was ");
            stringBuilder.append(version);
            throw new IllegalArgumentException(stringBuilder.toString());
        }
        this.context = context;
        this.databaseName = name;
        this.hook = hook;
        this.version = version;
        this.errorHandler = errorHandler;
        this.flusher = openPolicy;
    }

    public SecureDatabaseHelper(Context context, String name, SQLiteDatabase.read hook, int version, DatabaseSupport.Listener errorHandler) {
        // Supplies DefaultDatabaseOpenPolicy as the open policy that is later passed to
        // SQLiteDatabase.read.
        this(context, name, hook, version, errorHandler, new DefaultDatabaseOpenPolicy());
    }

    public final SQLiteDatabase getWritableDatabase(byte[] key) {
        SQLiteDatabase database;
        synchronized (this) {
            // Reuse the open database unless it is closed or was opened read-only.
            if (this.cachedDatabase != null && this.cachedDatabase.mNativeHandle != 0 && (this.cachedDatabase.AudioAttributesCompatParcelizer & 1) != 1) {
                database = this.cachedDatabase;
            } else if (this.initializing) {
                throw new IllegalStateException("getWritableDatabase called recursively");
            } else {
                if (this.cachedDatabase != null) {
                    // ParcelableVolumeInfo() on the old handle is followed by
                    // MediaSessionCompat$ResultReceiverWrapper() on that handle in both the
                    // failure path and the success path below.
                    this.cachedDatabase.ParcelableVolumeInfo();
                }
                SQLiteDatabase openedDatabase = null;
                try {
                    this.initializing = true;
                    if (this.databaseName == null) {
                        // With no name set, no file path is resolved and IconCompatParcelizer is
                        // called with a null path.
                        openedDatabase = SQLiteDatabase.IconCompatParcelizer(null, "");
                    } else {
                        String path = this.context.getDatabasePath(this.databaseName).getPath();
                        File file = new File(path);
                        if (!file.exists()) {
                            // Creates missing parent directories before the open call, which
                            // receives the key, hook, error handler and open policy.
                            file.getParentFile().mkdirs();
                        }
                        openedDatabase = SQLiteDatabase.read(path, key, this.hook, this.errorHandler, this.flusher);
                    }
                    if (this.trackReadOnly) {
                        this.readOnly = openedDatabase.MediaMetadataCompat();
                    }
                    // Worked cases: a stored 0 runs onCreate, a stored 1 with version 2 runs
                    // onUpgrade(db, 1, 2), and a stored 3 with version 2 runs onDowngrade. Equal
                    // versions skip the whole block.
                    int currentVersion = openedDatabase.MediaDescriptionCompat();
                    if (currentVersion != this.version) {
                        openedDatabase.write((DatabaseSupport.Listener) null, SQLiteDatabase.SQLiteDatabaseTransactionType.Exclusive);
                        try {
                            if (currentVersion == 0) {
                                onCreate(openedDatabase);
                            } else if (currentVersion > this.version) {
                                onDowngrade(openedDatabase, currentVersion, this.version);
                            } else {
                                onUpgrade(openedDatabase, currentVersion, this.version);
                            }
                            // Reached only after the callback returns, so a throwing callback
                            // never writes the new version.
                            openedDatabase.AudioAttributesCompatParcelizer(new StringBuilder("PRAGMA user_version = ").append(this.version).toString());
                            openedDatabase.MediaBrowserCompat$CustomActionResultReceiver();
                        } finally {
                            // Runs whether or not the callback or the version write throws.
                            openedDatabase.RemoteActionCompatParcelizer();
                        }
                    }
                    onOpen(openedDatabase);
                } catch (Throwable th) {
                    this.initializing = false;
                    if (this.cachedDatabase != null) {
                        this.cachedDatabase.MediaSessionCompat$ResultReceiverWrapper();
                    }
                    if (openedDatabase != null) {
                        openedDatabase.close();
                    }
                    throw th;
                }
                this.initializing = false;
                if (this.cachedDatabase != null) {
                    try {
                        // Close errors on the old handle are swallowed so they cannot discard the
                        // newly opened database.
                        this.cachedDatabase.close();
                    } catch (Exception ignored) {
                    }
                    this.cachedDatabase.MediaSessionCompat$ResultReceiverWrapper();
                }
                this.cachedDatabase = openedDatabase;
                database = openedDatabase;
            }
        }
        return database;
    }

    /**
     * Override to allow downgrades; otherwise the open fails, for example with "Can't downgrade
     * database from version 3 to 2".
     */
    public void onDowngrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        StringBuilder stringBuilder = new StringBuilder("Can't downgrade database from version ");
        stringBuilder.append(oldVersion);
        stringBuilder.append(" to ");
        stringBuilder.append(newVersion);
        throw new SQLiteException(stringBuilder.toString());
    }

    public abstract void onCreate(SQLiteDatabase database);

    public abstract void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion);
}
