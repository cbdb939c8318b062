package o

import android.database.Cursor
import androidx.room.util.CursorUtil

/** A column's index in a query's cursor, -1 when it has none (the event loaders). */
object CursorColumns {
    @JvmStatic
    fun columnIndex(cursor: Cursor, name: String): Int = CursorUtil.getColumnIndex(cursor, name)

    @JvmStatic
    fun getColumnIndex(cursor: Cursor, name: String): Int = CursorUtil.getColumnIndex(cursor, name)
}

/** The same lookup under EventLoader's name. */
object ColumnIndexes {
    @JvmStatic
    fun indexOf(cursor: Cursor, name: String): Int = CursorUtil.getColumnIndex(cursor, name)
}
