/*
 * Declares the database operations the program calls, shaped like an Android SQLite database:
 * compiled statements, queries with optional cancellation, raw SQL and explicit transactions, all
 * closable as one. It also nests a presenter that submits SQL text and a screen that shows a
 * branding hint, a description and an image.
 */
package o

import android.database.Cursor
import android.database.SQLException
import android.os.CancellationSignal
import android.util.Pair
import androidx.sqlite.db.SupportSQLiteQuery
import androidx.sqlite.db.SupportSQLiteStatement

import app.BaseContract
import java.io.Closeable

interface SqlDatabase : Closeable {
    fun getAttachedDatabases(): List<Pair<String, String>>

    fun getKey(): String
    fun compileStatement(sql: String): SupportSQLiteStatement

    fun endTransaction()
    fun query(query: SupportSQLiteQuery): Cursor
    fun query(query: SupportSQLiteQuery, signal: CancellationSignal): Cursor
    fun query(sql: String): Cursor

    fun setTransactionSuccessful()

    @Throws(SQLException::class)
    fun execSql(sql: String)
    fun beginTransaction()
    fun beginTransactionNonExclusive()

    fun isWriteAheadLoggingEnabled(): Boolean

    fun inTransaction(): Boolean
    fun isOpen(): Boolean

    interface Presenter : BaseContract.Presenter {
        fun submit(sql: String)
    }

    interface Screen : BaseContract.Screen {
        fun getBrandingInputValue(): String
        fun displayBrandingInputHint(brandingHint: String)
        fun displayBrandingDescription(description: String)
        fun displayImage()
    }
}
