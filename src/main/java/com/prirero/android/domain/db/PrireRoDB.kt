/*
 * Declares the app's Room database, the store it hands out, a full wipe of its four tables and the
 * migrations up to version 3. Both migrations only create the current schema's tables and indexes
 * that a database lacks. A version 1 database passed through both migrations therefore gets each
 * table once. The companion also supplies the preferences file that holds the database passphrase.
 */
package com.prirero.android.domain.db

import android.content.Context
import android.content.SharedPreferences
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import core.EventAccountStore

/**
 * The app's Room database (schema version 3: accounts, responses, events, event_locks); Room builds
 * PrireRoDB_Impl for it.
 */
abstract class PrireRoDB : RoomDatabase() {
    /**
     * Room generates the implementation of this store in PrireRoDB_Impl.
     */
    abstract fun appDao(): EventAccountStore

    override fun clearAllTables() {
        // Throws if called on the main thread, since the deletes below block.
        assertNotMainThread()
        val db = openHelper.writableDatabase
        try {
            beginTransaction()
            // Defers foreign-key checks to commit, so no delete fails midway because of a row that
            // still references it.
            db.execSQL("PRAGMA defer_foreign_keys = TRUE")
            // Tables are deleted in TABLES order, so event_locks rows go before the events they
            // reference. If a delete throws, setTransactionSuccessful is skipped and
            // endTransaction rolls all the deletes back.
            TABLES.forEach { db.execSQL("DELETE FROM `$it`") }
            setTransactionSuccessful()
        } finally {
            endTransaction()
        }
    }

    companion object {
        private val TABLES = listOf("event_locks", "events", "responses", "accounts")

        /**
         * The older schemas are not in the sources: an older database gets the tables of the
         * current schema that it lacks; the tables it has stay as they are.
         */
        private fun createMissingTables(db: SupportSQLiteDatabase) {
            db.execSQL("CREATE TABLE IF NOT EXISTS `accounts` (`id` TEXT NOT NULL, `type` TEXT NOT NULL, `branding` TEXT, `endpoint` TEXT, `credentials` TEXT NOT NULL, `expired` INTEGER NOT NULL, `identifier` TEXT, `lastInvitationRefresh` TEXT, `maxRefreshDelay` INTEGER NOT NULL, `metaData` TEXT, `token` TEXT, PRIMARY KEY(`id`))")
            db.execSQL("CREATE TABLE IF NOT EXISTS `responses` (`endPoint` TEXT NOT NULL, `appEIDPID` TEXT NOT NULL, `paramsHash` INTEGER NOT NULL, `responseJson` TEXT, PRIMARY KEY(`endPoint`, `appEIDPID`))")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_responses_appEIDPID` ON `responses` (`appEIDPID`)")
            // With ON DELETE CASCADE, deleting an events row also removes its event_locks rows.
            db.execSQL("CREATE TABLE IF NOT EXISTS `event_locks` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `appEIDPID` TEXT NOT NULL, `areBiometricsEnabled` INTEGER NOT NULL, `attempts` INTEGER NOT NULL, `code` TEXT, FOREIGN KEY(`appEIDPID`) REFERENCES `events`(`appEIDPID`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            db.execSQL("CREATE INDEX IF NOT EXISTS `index_event_locks_appEIDPID` ON `event_locks` (`appEIDPID`)")
        }

        @JvmField
        val MIGRATION_1_2 = object : Migration(1, 2) {
            // Room runs 1→2 and then 2→3 on a version 1 database; IF NOT EXISTS makes the second
            // pass create nothing new.
            override fun migrate(database: SupportSQLiteDatabase) = createMissingTables(database)
        }

        @JvmField
        val MIGRATION_2_3 = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) = createMissingTables(database)
        }

        /** Where the database's passphrase is kept. */
        @JvmStatic
        fun preferences(context: Context): SharedPreferences =
            context.getSharedPreferences("PrireRoDB", Context.MODE_PRIVATE)
    }
}
