/*
 * Ends a transaction on Room's writable database; apply ignores its input and returns null.
 */
package o;

import androidx.room.RoomDatabase;

public final class DatabaseTransform implements androidx.arch.core.util.Function<Object, Object> {
    public final RoomDatabase database;

    public DatabaseTransform(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
    }

    @Override
    public final Object apply(Object obj) {
        RoomDatabase roomDatabase = this.database;
        // endTransaction must come first so that the check below sees the state after this level
        // closes, since an outer nested transaction may still be open.
        roomDatabase.getOpenHelper().getWritableDatabase().endTransaction();
        // refreshVersionsAsync runs only when this check returns false.
        if (!roomDatabase.getOpenHelper().getWritableDatabase().inTransaction()) {
            roomDatabase.getInvalidationTracker().refreshVersionsAsync();
        }
        return null;
    }
}
