/*
 * Maps a cursor to the long in its next row's first column, or to null when no row remains; one
 * shared instance serves every caller.
 */
package o;

import android.database.Cursor;

final class CursorLongReader implements CursorQuery.ResultMapper {
    static final CursorLongReader INSTANCE = new CursorLongReader();

    private CursorLongReader() {
    }

    @Override // o.CursorQuery.ResultMapper
    public final Object map(Object source) {
        Cursor cursor = (Cursor) source;
        if (!cursor.moveToNext()) {
            return null;
        }
        return Long.valueOf(cursor.getLong(0));
    }
}
