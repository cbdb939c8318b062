package app;

import android.database.Cursor;

final class CursorLongReader implements EventStore.Function {
    /**
     * Holds no state, so one shared instance is reused.
     */
    static final CursorLongReader INSTANCE = new CursorLongReader();

    private CursorLongReader() {
    }

    // Reads the first column of the next row, or 0 when there is none.
    @Override // app.EventStore.Function
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        // Only the first row is read; any further rows are left unread.
        if (cursor.moveToNext()) {
            return Long.valueOf(cursor.getLong(0));
        }
        return 0L;
    }
}
