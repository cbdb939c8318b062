/*
 * Implements the EventAccountStore calls on a Room database for three tables: accounts, events and
 * responses. Writes go through entity adapters that bind fields by position, store booleans as 1
 * or 0 and turn structured fields into JSON with the Jackson mapper. Each write runs in its own
 * transaction through CoroutinesRoom.execute. Suspend reads run their query once. Flow and
 * LiveData reads rerun it whenever the table they watch is invalidated. Rows are mapped back by
 * column name and JSON columns are decoded through DbConverters; the two single-event reads build
 * one column name at call time with a small decoder.
 */
package core

import android.database.Cursor
import android.graphics.Color
import android.media.AudioTrack
import android.os.Build
import android.os.CancellationSignal
import android.view.ViewConfiguration
import androidx.lifecycle.LiveData
import androidx.room.CoroutinesRoom
import androidx.room.InvalidationTracker
import androidx.room.EntityDeletionOrUpdateAdapter
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.CursorUtil
import androidx.sqlite.db.SupportSQLiteStatement
import app.EventRepository as AppRepository
import kotlinx.coroutines.flow.Flow
import o.AccountDeleteStatement as AccountDeleteAdapter
import o.EventDeleteStatement as EventDeleteAdapter
import o.EventDeleteStatement2
import o.EventListQuery
import o.EventLockInsertStatement
import o.ResponseInsertStatement as ResponseInsertAdapter
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.db.dto.DBAccount
import java.util.Collections
import java.util.Locale
import java.util.concurrent.Callable

/**
 * Every adapter, shared statement and query below is built on the one RoomDatabase passed in here,
 * so they all share its connection, its transactions and its invalidation tracker.
 */
class EventAccountDao(
    internal val __db: RoomDatabase,
) : EventAccountStore {
    /**
     * An instance is kept here, but the read paths below call toMap, toStringList and toUser
     * through the DbConverters type rather than through this field.
     */
    internal val converter: DbConverters = DbConverters()

    /**
     * Writes whole account rows; insertAccount is its only caller in this class, and the adapter's
     * statement is prepared and reused by Room's EntityInsertionAdapter.
     */
    private val __insertionAdapterOfDBAccount: EntityInsertionAdapter<DBAccount> =
        object : EntityInsertionAdapter<DBAccount>(__db) {
            // INSERT OR REPLACE means a row that clashes on a key or unique constraint is deleted
            // and this one is written in its place, so calling insertAccount again for an existing
            // account overwrites every column rather than failing.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `accounts` (`id`,`type`,`branding`,`endpoint`,`credentials`,`expired`,`identifier`,`lastInvitationRefresh`,`maxRefreshDelay`,`metaData`,`token`) VALUES (?,?,?,?,?,?,?,?,?,?,?)"

            // Placeholders are 1-based and must follow the column order in createQuery exactly;
            // adding a column means adding a placeholder, a bind at the matching index and a
            // matching read in observeAccounts.
            override fun bind(statement: SupportSQLiteStatement, entity: DBAccount) {
                val value: DBAccount = entity
                if (value.id == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.id)
                }
                // The account type is stored as its id string, and observeAccounts turns it back
                // with DBAccount.Type.fromId, so ids must stay stable across releases or old rows
                // will not map.
                val _tmpAccountType: DBAccount.Type = value.type
                val _tmp: String? = _tmpAccountType.id
                if (_tmp == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, _tmp)
                }
                if (value.branding == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value.branding)
                }
                if (value.endpoint == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value.endpoint)
                }
                // Credentials are written as JSON text from the Jackson mapper, while the read
                // side parses that text with DbConverters.toMap, so the two formats have to agree.
                val _tmp_1: String? = AppRepository.jacksonMapper.writeValueAsString(value.credentials)
                if (_tmp_1 == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, _tmp_1)
                }
                // Booleans become 1 or 0; for example, expired = true binds 1. The read side
                // treats any nonzero value as true.
                val _tmp_2: Int = if (value.expired) 1 else 0
                statement.bindLong(6, _tmp_2.toLong())
                if (value.identifier == null) {
                    statement.bindNull(7)
                } else {
                    statement.bindString(7, value.identifier)
                }
                if (value.lastInvitationRefresh == null) {
                    statement.bindNull(8)
                } else {
                    statement.bindString(8, value.lastInvitationRefresh)
                }
                // maxRefreshDelay is a plain Long with no null branch, so it is always bound as a
                // number.
                statement.bindLong(9, value.maxRefreshDelay)
                if (value.metaData == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, value.metaData)
                }
                if (value.token == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, value.token)
                }
            }
        }

    /**
     * The responses table is written through an adapter defined elsewhere; insertResponse calls it
     * inside a transaction in the same way the account and event inserts do.
     */
    private val __insertionAdapterOfResponseJsonRelation: EntityInsertionAdapter<CachedResponse> =
        ResponseInsertAdapter(__db)

    /**
     * Writes whole event rows for insertEvent, with the same positional-binding rules as the
     * account adapter.
     */
    private val __insertionAdapterOfPrireRoEvent: EntityInsertionAdapter<PrireRoEvent> =
        object : EntityInsertionAdapter<PrireRoEvent>(__db) {
            // Twenty-seven columns and twenty-seven placeholders; index n in bind below must match
            // the nth column named here, and the event reads below rebuild the entity from these
            // same columns.
            override fun createQuery(): String = "INSERT OR REPLACE INTO `events` (`eid`,`pid`,`appEIDPID`,`actCode`,`authKey`,`imgUrl`,`isActivating`,`isInvitation`,`isTestEvent`,`languages`,`mixPanelPID`,`activationUUID`,`privateKey`,`manifest`,`nodeUrl`,`parentEvent`,`categoryId`,`eventDescription`,`eventSettings`,`eventConfig`,`i18n`,`user`,`timeZoneName`,`stage`,`activeEvent`,`isActivationStoryboardChecked`,`streamID3Enabled`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)"

            // Each nullable text field binds SQL NULL when absent. The structured fields
            // (languages, manifest, description, settings, config, i18n, user, streamID3Enabled)
            // are first turned into JSON text by the Jackson mapper.
            override fun bind(statement: SupportSQLiteStatement, entity: PrireRoEvent) {
                val value: PrireRoEvent = entity
                if (value.eid == null) {
                    statement.bindNull(1)
                } else {
                    statement.bindString(1, value.eid!!)
                }
                if (value.pid == null) {
                    statement.bindNull(2)
                } else {
                    statement.bindString(2, value.pid!!)
                }
                if (value.appEIDPID == null) {
                    statement.bindNull(3)
                } else {
                    statement.bindString(3, value.appEIDPID!!)
                }
                if (value.actCode == null) {
                    statement.bindNull(4)
                } else {
                    statement.bindString(4, value.actCode!!)
                }
                if (value.authKey == null) {
                    statement.bindNull(5)
                } else {
                    statement.bindString(5, value.authKey!!)
                }
                if (value.imgUrl == null) {
                    statement.bindNull(6)
                } else {
                    statement.bindString(6, value.imgUrl!!)
                }
                // isActivating, isInvitation and isTestEvent are stored as 1 or 0.
                // observeInvitations relies on this when it filters with isInvitation = 1.
                val _tmp: Int = if (value.isActivating) 1 else 0
                statement.bindLong(7, _tmp.toLong())
                val _tmp_1: Int = if (value.isInvitation) 1 else 0
                statement.bindLong(8, _tmp_1.toLong())
                val _tmp_2: Int = if (value.isTestEvent) 1 else 0
                statement.bindLong(9, _tmp_2.toLong())
                // The language list is written as JSON and comes back through
                // DbConverters.toStringList on the single-event reads.
                val _tmp_3: String? = AppRepository.jacksonMapper.writeValueAsString(value.languages)
                if (_tmp_3 == null) {
                    statement.bindNull(10)
                } else {
                    statement.bindString(10, _tmp_3)
                }
                if (value.mixPanelPID == null) {
                    statement.bindNull(11)
                } else {
                    statement.bindString(11, value.mixPanelPID!!)
                }
                if (value.activationUUID == null) {
                    statement.bindNull(12)
                } else {
                    statement.bindString(12, value.activationUUID!!)
                }
                if (value.privateKey == null) {
                    statement.bindNull(13)
                } else {
                    statement.bindString(13, value.privateKey!!)
                }
                // manifest, eventDescription, eventSettings and eventConfig are each written as
                // JSON, and each is parsed back with DbConverters.toMap.
                val _tmp_4: String? = AppRepository.jacksonMapper.writeValueAsString(value.manifest)
                if (_tmp_4 == null) {
                    statement.bindNull(14)
                } else {
                    statement.bindString(14, _tmp_4)
                }
                if (value.nodeUrl == null) {
                    statement.bindNull(15)
                } else {
                    statement.bindString(15, value.nodeUrl!!)
                }
                if (value.parentEvent == null) {
                    statement.bindNull(16)
                } else {
                    statement.bindString(16, value.parentEvent!!)
                }
                if (value.categoryId == null) {
                    statement.bindNull(17)
                } else {
                    statement.bindString(17, value.categoryId!!)
                }
                val _tmp_5: String? = AppRepository.jacksonMapper.writeValueAsString(value.eventDescription)
                if (_tmp_5 == null) {
                    statement.bindNull(18)
                } else {
                    statement.bindString(18, _tmp_5)
                }
                val _tmp_6: String? = AppRepository.jacksonMapper.writeValueAsString(value.eventSettings)
                if (_tmp_6 == null) {
                    statement.bindNull(19)
                } else {
                    statement.bindString(19, _tmp_6)
                }
                val _tmp_7: String? = AppRepository.jacksonMapper.writeValueAsString(value.eventConfig)
                if (_tmp_7 == null) {
                    statement.bindNull(20)
                } else {
                    statement.bindString(20, _tmp_7)
                }
                val _tmp_8: String? = AppRepository.jacksonMapper.writeValueAsString(value.i18n)
                if (_tmp_8 == null) {
                    statement.bindNull(21)
                } else {
                    statement.bindString(21, _tmp_8)
                }
                // The user object is written as JSON here and rebuilt with DbConverters.toUser
                // when read.
                val _tmp_9: String? = AppRepository.jacksonMapper.writeValueAsString(value.user)
                if (_tmp_9 == null) {
                    statement.bindNull(22)
                } else {
                    statement.bindString(22, _tmp_9)
                }
                if (value.timeZoneName == null) {
                    statement.bindNull(23)
                } else {
                    statement.bindString(23, value.timeZoneName!!)
                }
                if (value.stage == null) {
                    statement.bindNull(24)
                } else {
                    statement.bindString(24, value.stage!!)
                }
                // activeEvent is stored as 1 or 0; getActiveEvent and observeActiveEvent select
                // rows with activeEvent = 1, so only events written with true are returned there.
                val _tmp_10: Int = if (value.activeEvent) 1 else 0
                statement.bindLong(25, _tmp_10.toLong())
                val _tmp_11: Int = if (value.isActivationStoryboardChecked) 1 else 0
                statement.bindLong(26, _tmp_11.toLong())
                // streamID3Enabled is serialised by the Jackson mapper, and the single-event reads
                // parse it back with DbConverters.toMap.
                val _tmp_12: String? = AppRepository.jacksonMapper.writeValueAsString(value.streamID3Enabled)
                if (_tmp_12 == null) {
                    statement.bindNull(27)
                } else {
                    statement.bindString(27, _tmp_12)
                }
            }
        }

    init {
        EventLockInsertStatement(__db)
    }

    /**
     * Used only by deleteEvent. Which columns identify the row is decided by the adapter's own
     * SQL.
     */
    private val __deletionAdapterOfPrireRoEvent: EntityDeletionOrUpdateAdapter<PrireRoEvent> = EventDeleteAdapter(__db)

    /**
     * Used only by deleteAccount; like the event deletion adapter, it carries its own WHERE
     * clause.
     */
    private val __deletionAdapterOfDBAccount: EntityDeletionOrUpdateAdapter<DBAccount> = AccountDeleteAdapter(__db)

    /**
     * One shared statement, handed out by acquire and taken back by release, so repeated
     * deleteForEvent calls can reuse one compiled statement.
     */
    private val __preparedStmtOfDeleteAllReportKeysForEvent: SharedSQLiteStatement = EventDeleteStatement2(__db)

    /**
     * Passing true runs the callable in Room's transaction context. If insert throws,
     * setTransactionSuccessful is skipped, and endTransaction in the finally block rolls the
     * insert back; the exception then reaches the caller.
     */
    override suspend fun insertAccount(account: DBAccount): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override fun call() {
            // Begin a transaction, going through the auto-closer when there is one
            __db.assertNotSuspendingTransaction()
            __db.beginTransaction()
            try {
                __insertionAdapterOfDBAccount.insert(account)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Same transaction pattern as insertAccount. Whether an existing cached response is replaced
     * or kept is set by ResponseInsertAdapter's SQL.
     */
    override suspend fun insertResponse(responseJson: CachedResponse): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override fun call() {
            __db.assertNotSuspendingTransaction()
            __db.beginTransaction()
            try {
                __insertionAdapterOfResponseJsonRelation.insert(responseJson)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Writes one event in its own transaction; because of INSERT OR REPLACE, saving an event again
     * overwrites the stored copy.
     */
    override suspend fun insertEvent(event: PrireRoEvent): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override fun call() {
            __db.assertNotSuspendingTransaction()
            __db.beginTransaction()
            try {
                __insertionAdapterOfPrireRoEvent.insert(event)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * handle returns the number of rows removed, which is dropped here; deleting an event that is
     * not stored is not an error and simply changes nothing.
     */
    override suspend fun deleteEvent(event: PrireRoEvent): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override fun call() {
            __db.assertNotSuspendingTransaction()
            __db.beginTransaction()
            try {
                __deletionAdapterOfPrireRoEvent.handle(event)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * Removes one account in its own transaction, with the same rollback behaviour as the inserts
     * if handle throws.
     */
    override suspend fun deleteAccount(account: DBAccount): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override fun call() {
            __db.assertNotSuspendingTransaction()
            __db.beginTransaction()
            try {
                __deletionAdapterOfDBAccount.handle(account)
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
            }
        }
    })

    /**
     * The statement is taken from the shared pool and bound before the transaction opens. A null
     * eid binds SQL NULL rather than being skipped, and the finally block below returns the
     * statement to the pool even when the update throws.
     */
    override suspend fun deleteForEvent(eid: String?): Unit = CoroutinesRoom.execute(__db, true, object : Callable<Unit> {
        override fun call() {
            val _stmt: SupportSQLiteStatement = __preparedStmtOfDeleteAllReportKeysForEvent.acquire()
            if (eid == null) {
                _stmt.bindNull(1)
            } else {
                _stmt.bindString(1, eid)
            }
            __db.assertNotSuspendingTransaction()
            __db.beginTransaction()
            try {
                // The count of deleted rows is discarded, so a call that matches nothing completes
                // normally.
                _stmt.executeUpdateDelete()
                __db.setTransactionSuccessful()
            } finally {
                __db.endTransaction()
                // Hand the shared statement back if it is the one that was taken
                val sharedStatement: SharedSQLiteStatement = __preparedStmtOfDeleteAllReportKeysForEvent
                sharedStatement.release(_stmt)
            }
        }
    })

    /**
     * The SQL text and the RoomSQLiteQuery are built once per call. Every rerun of the flow
     * executes that same statement, which is why it is released only in finalize and not after
     * each run.
     */
    override fun observeAccounts(): Flow<List<DBAccount>> {
        val _sql: String = "SELECT `accounts`.`id` AS `id`, `accounts`.`type` AS `type`, `accounts`.`branding` AS `branding`, `accounts`.`endpoint` AS `endpoint`, `accounts`.`credentials` AS `credentials`, `accounts`.`expired` AS `expired`, `accounts`.`identifier` AS `identifier`, `accounts`.`lastInvitationRefresh` AS `lastInvitationRefresh`, `accounts`.`maxRefreshDelay` AS `maxRefreshDelay`, `accounts`.`metaData` AS `metaData`, `accounts`.`token` AS `token` From accounts"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // The table list decides when the flow reruns: any invalidation of accounts runs call
        // again and emits a fresh list. Changes to the other tables do not.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("accounts"), object : Callable<List<DBAccount>> {
            override fun call(): List<DBAccount> {
                val _cursor: Cursor = __db.query(_statement, null)
                try {
                    // Indexes are looked up by the aliases in the SELECT, so reordering columns in
                    // the SQL does not break mapping. A renamed or missing column makes
                    // getColumnIndexOrThrow throw and fails the whole run.
                    val _cursorIndexOfId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "id")
                    val _cursorIndexOfType: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "type")
                    val _cursorIndexOfBranding: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "branding")
                    val _cursorIndexOfEndpoint: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "endpoint")
                    val _cursorIndexOfCredentials: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "credentials")
                    val _cursorIndexOfExpired: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "expired")
                    val _cursorIndexOfIdentifier: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "identifier")
                    val _cursorIndexOfLastInvitationRefresh: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "lastInvitationRefresh")
                    val _cursorIndexOfMaxRefreshDelay: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "maxRefreshDelay")
                    val _cursorIndexOfMetaData: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "metaData")
                    val _cursorIndexOfToken: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "token")
                    // The list is sized to the row count in advance; when the table is empty, the
                    // loop never runs and the flow emits an empty list.
                    val _result: MutableList<DBAccount> = ArrayList<DBAccount>(_cursor.getCount())
                    while (_cursor.moveToNext()) {
                        val _item: DBAccount
                        val _tmpId: String?
                        if (_cursor.isNull(_cursorIndexOfId)) {
                            _tmpId = null
                        } else {
                            _tmpId = _cursor.getString(_cursorIndexOfId)
                        }
                        val _tmp: String?
                        if (_cursor.isNull(_cursorIndexOfType)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfType)
                        }
                        // type is treated as required: a NULL type column throws at the !! and
                        // ends the run. Otherwise fromId maps the stored id back to a
                        // DBAccount.Type.
                        val _tmpType = DBAccount.Type.fromId(_tmp!!)
                        val _tmpBranding: String?
                        if (_cursor.isNull(_cursorIndexOfBranding)) {
                            _tmpBranding = null
                        } else {
                            _tmpBranding = _cursor.getString(_cursorIndexOfBranding)
                        }
                        val _tmpEndpoint: String?
                        if (_cursor.isNull(_cursorIndexOfEndpoint)) {
                            _tmpEndpoint = null
                        } else {
                            _tmpEndpoint = _cursor.getString(_cursorIndexOfEndpoint)
                        }
                        val _tmp_1: String?
                        if (_cursor.isNull(_cursorIndexOfCredentials)) {
                            _tmp_1 = null
                        } else {
                            _tmp_1 = _cursor.getString(_cursorIndexOfCredentials)
                        }
                        // The stored JSON, or null, goes to DbConverters.toMap, the reverse of the
                        // Jackson serialisation in the insertion adapter.
                        val _tmpCredentials = DbConverters.toMap(_tmp_1)
                        val _tmpExpired: Boolean
                        val _tmp_2: Int
                        // Any nonzero integer reads as true; for example, 1 gives expired = true
                        // and 0 gives false.
                        _tmp_2 = _cursor.getInt(_cursorIndexOfExpired)
                        _tmpExpired = _tmp_2 != 0
                        val _tmpIdentifier: String?
                        if (_cursor.isNull(_cursorIndexOfIdentifier)) {
                            _tmpIdentifier = null
                        } else {
                            _tmpIdentifier = _cursor.getString(_cursorIndexOfIdentifier)
                        }
                        val _tmpLastInvitationRefresh: String?
                        if (_cursor.isNull(_cursorIndexOfLastInvitationRefresh)) {
                            _tmpLastInvitationRefresh = null
                        } else {
                            _tmpLastInvitationRefresh = _cursor.getString(_cursorIndexOfLastInvitationRefresh)
                        }
                        val _tmpMaxRefreshDelay: Long
                        _tmpMaxRefreshDelay = _cursor.getLong(_cursorIndexOfMaxRefreshDelay)
                        val _tmpMetaData: String?
                        if (_cursor.isNull(_cursorIndexOfMetaData)) {
                            _tmpMetaData = null
                        } else {
                            _tmpMetaData = _cursor.getString(_cursorIndexOfMetaData)
                        }
                        val _tmpToken: String?
                        if (_cursor.isNull(_cursorIndexOfToken)) {
                            _tmpToken = null
                        } else {
                            _tmpToken = _cursor.getString(_cursorIndexOfToken)
                        }
                        // id goes through !!, so a row whose id column is NULL throws instead of
                        // producing an account. The constructor arguments are positional and
                        // follow the SELECT order.
                        _item = DBAccount(_tmpId!!,_tmpType,_tmpBranding,_tmpEndpoint,_tmpCredentials,_tmpExpired,_tmpIdentifier,_tmpLastInvitationRefresh,_tmpMaxRefreshDelay,_tmpMetaData,_tmpToken)
                        _result.add(_item)
                    }
                    return _result
                } finally {
                    // The cursor is closed after every run, even when mapping throws, while the
                    // statement stays open for the next rerun.
                    _cursor.close()
                }
            }

            // Releasing the statement when the callable object is garbage collected returns it to
            // Room's query pool once the flow can no longer rerun it.
            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * A one-shot count of account rows, run outside any transaction.
     */
    override suspend fun countAccounts(): Int? {
        val _sql: String = "SELECT COUNT() From accounts"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        // A CancellationSignal lets Room cancel the running query when the calling coroutine is
        // cancelled; it is created only on API levels that have the class.
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            CancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(__db, false, _cancellationSignal!!, object : Callable<Int> {
            override fun call(): Int? {
                val _cursor: Cursor = __db.query(_statement, null)
                try {
                    val _result: Int?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // Unlike the flows, this query runs once, so the statement goes back to the
                    // pool right after the cursor is closed.
                    _statement.release()
                }
            }
        })
    }

    /**
     * Looks up one cached response by endpoint, parameter hash and appEIDPID, and reruns the
     * lookup whenever the responses table changes.
     */
    override fun observeResponse(
        endPoint: String?,
        paramsHash: Int,
        appEIDPID: String?,
    ): Flow<CachedResponse> {
        val _sql: String = "SELECT * From responses WHERE endPoint = ? AND paramsHash = ? AND appEIDPID = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 3)
        // SQL compares NULL with = as unknown, so a null endPoint or appEIDPID never matches a
        // row. The flow then carries null for that key, even if rows with NULL in those columns
        // exist.
        if (endPoint == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, endPoint)
        }
        // The Int hash is widened to Long for binding. For example, a hash of -5 binds as -5, and
        // SQLite compares it with the stored integer directly.
        _statement.bindLong(2, paramsHash.toLong())
        if (appEIDPID == null) {
            _statement.bindNull(3)
        } else {
            _statement.bindString(3, appEIDPID)
        }
        // Emits again after any write to responses, including writes for other keys, so collectors
        // may see the same value more than once.
        return CoroutinesRoom.createFlow(__db, false, arrayOf("responses"), object : Callable<CachedResponse> {
            override fun call(): CachedResponse? {
                val _cursor: Cursor = __db.query(_statement, null)
                try {
                    val _cursorIndexOfEndPoint: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "endPoint")
                    val _cursorIndexOfAppEIDPID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "appEIDPID")
                    val _cursorIndexOfParamsHash: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "paramsHash")
                    val _cursorIndexOfResponseJson: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "responseJson")
                    val _result: CachedResponse?
                    if (_cursor.moveToFirst()) {
                        val _tmpEndPoint: String?
                        if (_cursor.isNull(_cursorIndexOfEndPoint)) {
                            _tmpEndPoint = null
                        } else {
                            _tmpEndPoint = _cursor.getString(_cursorIndexOfEndPoint)
                        }
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpParamsHash: Int
                        _tmpParamsHash = _cursor.getInt(_cursorIndexOfParamsHash)
                        val _tmpResponseJson: String?
                        if (_cursor.isNull(_cursorIndexOfResponseJson)) {
                            _tmpResponseJson = null
                        } else {
                            _tmpResponseJson = _cursor.getString(_cursorIndexOfResponseJson)
                        }
                        // Constructor order is endPoint, appEIDPID, paramsHash, responseJson,
                        // which differs from the WHERE order above, so keep it in step with
                        // CachedResponse's parameter list.
                        _result = CachedResponse(_tmpEndPoint,_tmpAppEIDPID,_tmpParamsHash,_tmpResponseJson)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                }
            }

            protected fun finalize() {
                _statement.release()
            }
        })
    }

    /**
     * Row-to-event mapping lives in EventListQuery, which this method shares with observeEvents
     * and observeInvitations; this call only adds the one-shot execution with cancellation.
     */
    override suspend fun getEvents(): List<PrireRoEvent> {
        val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`i18n` AS `i18n`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled` From events"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            CancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(__db, false, _cancellationSignal!!, EventListQuery(this, _statement))
    }

    /**
     * Emits the full event list again whenever the events table is invalidated, using the same
     * EventListQuery mapping as getEvents.
     */
    override fun observeEvents(): Flow<List<PrireRoEvent>> {
        val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`i18n` AS `i18n`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled` From events"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("events"), EventListQuery(this, _statement))
    }

    /**
     * Because the insertion adapter stores booleans as 1 or 0, the isInvitation = 1 filter returns
     * exactly the events saved with isInvitation true. The flow still reruns on any change to
     * events.
     */
    override fun observeInvitations(): Flow<List<PrireRoEvent>> {
        val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`i18n` AS `i18n`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled` From events WHERE isInvitation = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        return CoroutinesRoom.createFlow(__db, false, arrayOf("events"), EventListQuery(this, _statement))
    }

    /**
     * Same single-row aggregate as countAccounts: an empty events table yields 0, and the
     * statement is released after the one run.
     */
    override suspend fun countEvents(): Int? {
        val _sql: String = "SELECT COUNT() From events"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            CancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(__db, false, _cancellationSignal!!, object : Callable<Int> {
            override fun call(): Int? {
                val _cursor: Cursor = __db.query(_statement, null)
                try {
                    val _result: Int?
                    if (_cursor.moveToFirst()) {
                        val _tmp: Int?
                        if (_cursor.isNull(0)) {
                            _tmp = null
                        } else {
                            _tmp = _cursor.getInt(0)
                        }
                        _result = _tmp
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    _statement.release()
                }
            }
        })
    }

    /**
     * SELECT * returns columns in table order, so each field below is found by name rather than by
     * position.
     */
    override suspend fun getEvent(eid: String?, pid: String?): PrireRoEvent? {
        val _sql: String = "SELECT * From events WHERE eid = ? AND pid = ?"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 2)
        // As with observeResponse, a null eid or pid binds NULL and matches nothing, so the call
        // returns null.
        if (eid == null) {
            _statement.bindNull(1)
        } else {
            _statement.bindString(1, eid)
        }
        if (pid == null) {
            _statement.bindNull(2)
        } else {
            _statement.bindString(2, pid)
        }
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            CancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(__db, false, _cancellationSignal!!, object : Callable<PrireRoEvent> {
            // Key for the block cipher that decodes one of the column names
            private val cipherKey: IntArray = intArrayOf(-1363579029, -199835683, 933982747, 2131184761,
                895034289, -889299265, 475660595, 124282822, -546122872, -43476925, 645271618, 705882191,
                1678420963, 2017268714, 1437675817, 1667487103, -1147723230, -1998176467)

            override fun call(): PrireRoEvent? {
                val _cursor: Cursor = __db.query(_statement, null)
                try {
                    // Each lookup throws when the column is absent, which fails the whole read
                    // instead of returning a partial event.
                    val _cursorIndexOfEid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "eid")
                    val _cursorIndexOfPid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pid")
                    val _cursorIndexOfAppEIDPID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "appEIDPID")
                    val _cursorIndexOfActCode: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "actCode")
                    val _cursorIndexOfAuthKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "authKey")
                    val _cursorIndexOfImgUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl")
                    val _cursorIndexOfIsActivating: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivating")
                    val _cursorIndexOfIsInvitation: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvitation")
                    val _cursorIndexOfIsTestEvent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTestEvent")
                    val _cursorIndexOfLanguages: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "languages")
                    val _cursorIndexOfMixPanelPID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mixPanelPID")
                    val _cursorIndexOfActivationUUID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "activationUUID")
                    val _cursorIndexOfPrivateKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "privateKey")
                    val _cursorIndexOfManifest: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest")
                    val _cursorIndexOfNodeUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeUrl")
                    val _cursorIndexOfParentEvent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEvent")
                    val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId")
                    val _cursorIndexOfEventDescription: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDescription")
                    val _cursorIndexOfEventSettings: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSettings")
                    val _cursorIndexOfEventConfig: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "eventConfig")
                    // This column's name is produced by decodeColumnName and interned before
                    // lookup. The first argument is the number of chars kept, and it must not
                    // exceed twice the size of the int array (four chars for the two ints here),
                    // or the String constructor throws.
                    val _cursorIndexOfEncodedName: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                        decodeColumnName((ViewConfiguration.getWindowTouchSlop() shr 8) + 4, intArrayOf(-1587402359, 1121445307)).intern())
                    val _cursorIndexOfUser: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "user")
                    val _cursorIndexOfTimeZoneName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneName")
                    val _cursorIndexOfStage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stage")
                    val _cursorIndexOfActiveEvent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "activeEvent")
                    val _cursorIndexOfIsActivationStoryboardChecked: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationStoryboardChecked")
                    val _cursorIndexOfStreamID3Enabled: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "streamID3Enabled")
                    val _result: PrireRoEvent?
                    if (_cursor.moveToFirst()) {
                        val _tmpEid: String?
                        if (_cursor.isNull(_cursorIndexOfEid)) {
                            _tmpEid = null
                        } else {
                            _tmpEid = _cursor.getString(_cursorIndexOfEid)
                        }
                        val _tmpPid: String?
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null
                        } else {
                            _tmpPid = _cursor.getString(_cursorIndexOfPid)
                        }
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpActCode: String?
                        if (_cursor.isNull(_cursorIndexOfActCode)) {
                            _tmpActCode = null
                        } else {
                            _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
                        }
                        val _tmpAuthKey: String?
                        if (_cursor.isNull(_cursorIndexOfAuthKey)) {
                            _tmpAuthKey = null
                        } else {
                            _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey)
                        }
                        val _tmpImgUrl: String?
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
                        }
                        val _tmpIsActivating: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsActivating)
                        _tmpIsActivating = _tmp != 0
                        val _tmpIsInvitation: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInvitation)
                        _tmpIsInvitation = _tmp_1 != 0
                        val _tmpIsTestEvent: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestEvent)
                        _tmpIsTestEvent = _tmp_2 != 0
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfLanguages)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfLanguages)
                        }
                        // The languages text goes through DbConverters.toStringList, the only
                        // list-typed column among the event fields.
                        val _tmpLanguages = DbConverters.toStringList(_tmp_3)
                        val _tmpMixPanelPID: String?
                        if (_cursor.isNull(_cursorIndexOfMixPanelPID)) {
                            _tmpMixPanelPID = null
                        } else {
                            _tmpMixPanelPID = _cursor.getString(_cursorIndexOfMixPanelPID)
                        }
                        val _tmpActivationUUID: String?
                        if (_cursor.isNull(_cursorIndexOfActivationUUID)) {
                            _tmpActivationUUID = null
                        } else {
                            _tmpActivationUUID = _cursor.getString(_cursorIndexOfActivationUUID)
                        }
                        val _tmpPrivateKey: String?
                        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null
                        } else {
                            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
                        }
                        val _tmp_4: String?
                        if (_cursor.isNull(_cursorIndexOfManifest)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfManifest)
                        }
                        val _tmpManifest = DbConverters.toMap(_tmp_4)
                        val _tmpNodeUrl: String?
                        if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
                            _tmpNodeUrl = null
                        } else {
                            _tmpNodeUrl = _cursor.getString(_cursorIndexOfNodeUrl)
                        }
                        val _tmpParentEvent: String?
                        if (_cursor.isNull(_cursorIndexOfParentEvent)) {
                            _tmpParentEvent = null
                        } else {
                            _tmpParentEvent = _cursor.getString(_cursorIndexOfParentEvent)
                        }
                        val _tmpCategoryId: String?
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
                        }
                        val _tmp_5: String?
                        if (_cursor.isNull(_cursorIndexOfEventDescription)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfEventDescription)
                        }
                        val _tmpEventDescription = DbConverters.toMap(_tmp_5)
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfEventSettings)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfEventSettings)
                        }
                        val _tmpEventSettings = DbConverters.toMap(_tmp_6)
                        val _tmp_7: String?
                        if (_cursor.isNull(_cursorIndexOfEventConfig)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfEventConfig)
                        }
                        val _tmpEventConfig = DbConverters.toMap(_tmp_7)
                        val _tmp_8: String?
                        if (_cursor.isNull(_cursorIndexOfEncodedName)) {
                            _tmp_8 = null
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfEncodedName)
                        }
                        // The value from the column whose name was decoded above becomes the 21st
                        // constructor argument, parsed with DbConverters.toMap like the other map
                        // columns.
                        val _tmpEncodedNameMap = DbConverters.toMap(_tmp_8)
                        val _tmp_9: String?
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmp_9 = null
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfUser)
                        }
                        // The user column is the only one rebuilt through DbConverters.toUser.
                        val _tmpUser = DbConverters.toUser(_tmp_9)
                        val _tmpTimeZoneName: String?
                        if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
                            _tmpTimeZoneName = null
                        } else {
                            _tmpTimeZoneName = _cursor.getString(_cursorIndexOfTimeZoneName)
                        }
                        val _tmpStage: String?
                        if (_cursor.isNull(_cursorIndexOfStage)) {
                            _tmpStage = null
                        } else {
                            _tmpStage = _cursor.getString(_cursorIndexOfStage)
                        }
                        val _tmpActiveEvent: Boolean
                        val _tmp_10: Int
                        _tmp_10 = _cursor.getInt(_cursorIndexOfActiveEvent)
                        _tmpActiveEvent = _tmp_10 != 0
                        val _tmpIsActivationStoryboardChecked: Boolean
                        val _tmp_11: Int
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked)
                        _tmpIsActivationStoryboardChecked = _tmp_11 != 0
                        val _tmp_12: String?
                        if (_cursor.isNull(_cursorIndexOfStreamID3Enabled)) {
                            _tmp_12 = null
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfStreamID3Enabled)
                        }
                        val _tmpStreamID3Enabled = DbConverters.toMap(_tmp_12)
                        // The arguments are positional, so their order must match the entity's
                        // constructor and the column order in the insertion adapter; swapping two
                        // same-typed arguments would compile and silently mix up fields.
                        _result = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEncodedNameMap,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpStreamID3Enabled)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // A single-shot read: the cursor is closed and the statement returned to the
                    // pool in finally, whether mapping succeeded or threw.
                    _statement.release()
                }
            }

            // Splits each pair of ints into four chars, runs them through the cipher and keeps the first length chars
            private fun decodeColumnName(length: Int, encoded: IntArray): String {
                // One four-char block is reused for every pair of ints, and each pass overwrites
                // it completely.
                val block = CharArray(4)
                // Each int yields two chars, so two ints fill four chars; for example, an array of
                // 6 ints gives a 12-char buffer.
                val decoded = CharArray(encoded.size shl 1)
                // Each call works on its own copy of the key, so the field keeps its declared
                // values whatever transform does with the array it is given.
                val key: IntArray = cipherKey.clone()
                var index = 0
                // The loop reads encoded[index + 1] on every pass, so the array must have an even
                // length; an odd length would index past the end.
                while (index < encoded.size) {
                    // The high 16 bits become the first char and toChar keeps the low 16 bits for
                    // the second. For example, 0x00410042 splits into 0x0041 and 0x0042.
                    block[0] = (encoded[index] shr 16).toChar()
                    block[1] = encoded[index].toChar()
                    val next = index + 1
                    block[2] = (encoded[next] shr 16).toChar()
                    block[3] = encoded[next].toChar()
                    // transform rewrites the four chars in block in place using the key copy, and
                    // the loop then copies the result out.
                    TextCipher.transform(block, key, false)
                    // Pair number index/2 lands at char offset 2 × index. For example, index 2
                    // writes chars 4 through 7.
                    val offset = index shl 1
                    decoded[offset] = block[0]
                    decoded[offset + 1] = block[1]
                    decoded[offset + 2] = block[2]
                    decoded[offset + 3] = block[3]
                    index += 2
                }
                // Only the first length chars are kept; a shorter length drops trailing chars, and
                // a longer one than the buffer throws.
                return String(decoded, 0, length)
            }
        })
    }

    /**
     * Returns the first event flagged active, or null when no row has activeEvent = 1; if several
     * are flagged, SQLite's row order decides which one is returned.
     */
    override suspend fun getActiveEvent(): PrireRoEvent? {
        val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`i18n` AS `i18n`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled` From events WHERE activeEvent = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val _cancellationSignal: CancellationSignal? = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            CancellationSignal()
        } else {
            null
        }
        return CoroutinesRoom.execute(__db, false, _cancellationSignal!!, object : Callable<PrireRoEvent> {
            // Subtracted from every char in shiftDecode, on top of the shift passed in.
            private val charOffset: Int = 17

            override fun call(): PrireRoEvent? {
                val _cursor: Cursor = __db.query(_statement, null)
                try {
                    val _cursorIndexOfEid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "eid")
                    val _cursorIndexOfPid: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "pid")
                    val _cursorIndexOfAppEIDPID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "appEIDPID")
                    val _cursorIndexOfActCode: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "actCode")
                    val _cursorIndexOfAuthKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "authKey")
                    val _cursorIndexOfImgUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "imgUrl")
                    val _cursorIndexOfIsActivating: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivating")
                    val _cursorIndexOfIsInvitation: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isInvitation")
                    val _cursorIndexOfIsTestEvent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isTestEvent")
                    val _cursorIndexOfLanguages: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "languages")
                    val _cursorIndexOfMixPanelPID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "mixPanelPID")
                    val _cursorIndexOfActivationUUID: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "activationUUID")
                    val _cursorIndexOfPrivateKey: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "privateKey")
                    val _cursorIndexOfManifest: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "manifest")
                    val _cursorIndexOfNodeUrl: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "nodeUrl")
                    val _cursorIndexOfParentEvent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "parentEvent")
                    val _cursorIndexOfCategoryId: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "categoryId")
                    val _cursorIndexOfEventDescription: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "eventDescription")
                    val _cursorIndexOfEventSettings: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "eventSettings")
                    val _cursorIndexOfEventConfig: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "eventConfig")
                    // The nested if expressions reduce the maximum volume, and below the elapsed
                    // CPU time, to -1, 0 or 1, and those signs adjust the shift and rotation
                    // handed to shiftDecode.
                    val maxVolume: Float = AudioTrack.getMaxVolume()
                    val shift: Int = 98 - (if (maxVolume > 0.0f) 1 else if (maxVolume == 0.0f) 0 else -1)
                    val nameLength: Int = 4 - Color.red(0)
                    val elapsedCpuTime: Long = android.os.Process.getElapsedCpuTime()
                    // The decoded name is interned and then looked up like any literal column
                    // name; a name that does not exist in the result makes getColumnIndexOrThrow
                    // throw.
                    val _cursorIndexOfEncodedName: Int = CursorUtil.getColumnIndexOrThrow(_cursor,
                        shiftDecode(true, shift, nameLength,
                            3 - (if (elapsedCpuTime < 0L) -1 else if (elapsedCpuTime == 0L) 0 else 1),
                            charArrayOf('\uffe1', '\u0019', '\u001e', '\uffe8')).intern())
                    val _cursorIndexOfUser: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "user")
                    val _cursorIndexOfTimeZoneName: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "timeZoneName")
                    val _cursorIndexOfStage: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "stage")
                    val _cursorIndexOfActiveEvent: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "activeEvent")
                    val _cursorIndexOfIsActivationStoryboardChecked: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "isActivationStoryboardChecked")
                    val _cursorIndexOfStreamID3Enabled: Int = CursorUtil.getColumnIndexOrThrow(_cursor, "streamID3Enabled")
                    val _result: PrireRoEvent?
                    if (_cursor.moveToFirst()) {
                        val _tmpEid: String?
                        if (_cursor.isNull(_cursorIndexOfEid)) {
                            _tmpEid = null
                        } else {
                            _tmpEid = _cursor.getString(_cursorIndexOfEid)
                        }
                        val _tmpPid: String?
                        if (_cursor.isNull(_cursorIndexOfPid)) {
                            _tmpPid = null
                        } else {
                            _tmpPid = _cursor.getString(_cursorIndexOfPid)
                        }
                        val _tmpAppEIDPID: String?
                        if (_cursor.isNull(_cursorIndexOfAppEIDPID)) {
                            _tmpAppEIDPID = null
                        } else {
                            _tmpAppEIDPID = _cursor.getString(_cursorIndexOfAppEIDPID)
                        }
                        val _tmpActCode: String?
                        if (_cursor.isNull(_cursorIndexOfActCode)) {
                            _tmpActCode = null
                        } else {
                            _tmpActCode = _cursor.getString(_cursorIndexOfActCode)
                        }
                        val _tmpAuthKey: String?
                        if (_cursor.isNull(_cursorIndexOfAuthKey)) {
                            _tmpAuthKey = null
                        } else {
                            _tmpAuthKey = _cursor.getString(_cursorIndexOfAuthKey)
                        }
                        val _tmpImgUrl: String?
                        if (_cursor.isNull(_cursorIndexOfImgUrl)) {
                            _tmpImgUrl = null
                        } else {
                            _tmpImgUrl = _cursor.getString(_cursorIndexOfImgUrl)
                        }
                        val _tmpIsActivating: Boolean
                        val _tmp: Int
                        _tmp = _cursor.getInt(_cursorIndexOfIsActivating)
                        _tmpIsActivating = _tmp != 0
                        val _tmpIsInvitation: Boolean
                        val _tmp_1: Int
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInvitation)
                        _tmpIsInvitation = _tmp_1 != 0
                        val _tmpIsTestEvent: Boolean
                        val _tmp_2: Int
                        _tmp_2 = _cursor.getInt(_cursorIndexOfIsTestEvent)
                        _tmpIsTestEvent = _tmp_2 != 0
                        val _tmp_3: String?
                        if (_cursor.isNull(_cursorIndexOfLanguages)) {
                            _tmp_3 = null
                        } else {
                            _tmp_3 = _cursor.getString(_cursorIndexOfLanguages)
                        }
                        val _tmpLanguages = DbConverters.toStringList(_tmp_3)
                        val _tmpMixPanelPID: String?
                        if (_cursor.isNull(_cursorIndexOfMixPanelPID)) {
                            _tmpMixPanelPID = null
                        } else {
                            _tmpMixPanelPID = _cursor.getString(_cursorIndexOfMixPanelPID)
                        }
                        val _tmpActivationUUID: String?
                        if (_cursor.isNull(_cursorIndexOfActivationUUID)) {
                            _tmpActivationUUID = null
                        } else {
                            _tmpActivationUUID = _cursor.getString(_cursorIndexOfActivationUUID)
                        }
                        val _tmpPrivateKey: String?
                        if (_cursor.isNull(_cursorIndexOfPrivateKey)) {
                            _tmpPrivateKey = null
                        } else {
                            _tmpPrivateKey = _cursor.getString(_cursorIndexOfPrivateKey)
                        }
                        val _tmp_4: String?
                        if (_cursor.isNull(_cursorIndexOfManifest)) {
                            _tmp_4 = null
                        } else {
                            _tmp_4 = _cursor.getString(_cursorIndexOfManifest)
                        }
                        val _tmpManifest = DbConverters.toMap(_tmp_4)
                        val _tmpNodeUrl: String?
                        if (_cursor.isNull(_cursorIndexOfNodeUrl)) {
                            _tmpNodeUrl = null
                        } else {
                            _tmpNodeUrl = _cursor.getString(_cursorIndexOfNodeUrl)
                        }
                        val _tmpParentEvent: String?
                        if (_cursor.isNull(_cursorIndexOfParentEvent)) {
                            _tmpParentEvent = null
                        } else {
                            _tmpParentEvent = _cursor.getString(_cursorIndexOfParentEvent)
                        }
                        val _tmpCategoryId: String?
                        if (_cursor.isNull(_cursorIndexOfCategoryId)) {
                            _tmpCategoryId = null
                        } else {
                            _tmpCategoryId = _cursor.getString(_cursorIndexOfCategoryId)
                        }
                        val _tmp_5: String?
                        if (_cursor.isNull(_cursorIndexOfEventDescription)) {
                            _tmp_5 = null
                        } else {
                            _tmp_5 = _cursor.getString(_cursorIndexOfEventDescription)
                        }
                        val _tmpEventDescription = DbConverters.toMap(_tmp_5)
                        val _tmp_6: String?
                        if (_cursor.isNull(_cursorIndexOfEventSettings)) {
                            _tmp_6 = null
                        } else {
                            _tmp_6 = _cursor.getString(_cursorIndexOfEventSettings)
                        }
                        val _tmpEventSettings = DbConverters.toMap(_tmp_6)
                        val _tmp_7: String?
                        if (_cursor.isNull(_cursorIndexOfEventConfig)) {
                            _tmp_7 = null
                        } else {
                            _tmp_7 = _cursor.getString(_cursorIndexOfEventConfig)
                        }
                        val _tmpEventConfig = DbConverters.toMap(_tmp_7)
                        val _tmp_8: String?
                        if (_cursor.isNull(_cursorIndexOfEncodedName)) {
                            _tmp_8 = null
                        } else {
                            _tmp_8 = _cursor.getString(_cursorIndexOfEncodedName)
                        }
                        // The value from the decoded-name column is parsed with toMap and passed
                        // as the 21st constructor argument, as in getEvent.
                        val _tmpEncodedNameMap = DbConverters.toMap(_tmp_8)
                        val _tmp_9: String?
                        if (_cursor.isNull(_cursorIndexOfUser)) {
                            _tmp_9 = null
                        } else {
                            _tmp_9 = _cursor.getString(_cursorIndexOfUser)
                        }
                        val _tmpUser = DbConverters.toUser(_tmp_9)
                        val _tmpTimeZoneName: String?
                        if (_cursor.isNull(_cursorIndexOfTimeZoneName)) {
                            _tmpTimeZoneName = null
                        } else {
                            _tmpTimeZoneName = _cursor.getString(_cursorIndexOfTimeZoneName)
                        }
                        val _tmpStage: String?
                        if (_cursor.isNull(_cursorIndexOfStage)) {
                            _tmpStage = null
                        } else {
                            _tmpStage = _cursor.getString(_cursorIndexOfStage)
                        }
                        val _tmpActiveEvent: Boolean
                        val _tmp_10: Int
                        _tmp_10 = _cursor.getInt(_cursorIndexOfActiveEvent)
                        _tmpActiveEvent = _tmp_10 != 0
                        val _tmpIsActivationStoryboardChecked: Boolean
                        val _tmp_11: Int
                        _tmp_11 = _cursor.getInt(_cursorIndexOfIsActivationStoryboardChecked)
                        _tmpIsActivationStoryboardChecked = _tmp_11 != 0
                        val _tmp_12: String?
                        if (_cursor.isNull(_cursorIndexOfStreamID3Enabled)) {
                            _tmp_12 = null
                        } else {
                            _tmp_12 = _cursor.getString(_cursorIndexOfStreamID3Enabled)
                        }
                        val _tmpStreamID3Enabled = DbConverters.toMap(_tmp_12)
                        // The constructor argument order must match the entity's constructor and
                        // the insertion adapter's column order, as in getEvent.
                        _result = PrireRoEvent(_tmpEid,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixPanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpEncodedNameMap,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpActiveEvent,_tmpIsActivationStoryboardChecked,_tmpStreamID3Enabled)
                    } else {
                        _result = null
                    }
                    return _result
                } finally {
                    _cursor.close()
                    // The cursor is closed and the statement returned to the pool once the single
                    // run ends.
                    _statement.release()
                }
            }

            // Shifts each char, rotates the array left by rotation places and optionally reverses it
            private fun shiftDecode(reverse: Boolean, shift: Int, length: Int, rotation: Int, encoded: CharArray): String {
                // Only the first length chars of encoded are read, so encoded must hold at least
                // length chars.
                var chars = CharArray(length)
                var index = 0
                while (index < length) {
                    // Char plus Int wraps within 16 bits. For example, a char of value 100 with
                    // shift 20 gives 120, and subtracting charOffset then gives 103.
                    chars[index] = encoded[index] + shift
                    chars[index] = chars[index] - charOffset
                    index++
                }
                // A left rotation through a copy. For example, with length 4 and rotation 1, split
                // is 3, so abcd becomes bcda. A rotation equal to length gives split 0 and leaves
                // the order unchanged.
                if (rotation > 0) {
                    val copy = CharArray(length)
                    System.arraycopy(chars, 0, copy, 0, length)
                    // rotation must not exceed length; a larger value makes split negative and
                    // arraycopy throws.
                    val split = length - rotation
                    System.arraycopy(copy, 0, chars, split, rotation)
                    System.arraycopy(copy, rotation, chars, 0, split)
                }
                // Reversal runs after rotation, so bcda from the example above becomes adcb.
                if (reverse) {
                    val reversed = CharArray(length)
                    for (position in 0 until length) {
                        reversed[position] = chars[length - position - 1]
                    }
                    chars = reversed
                }
                // The result holds exactly length chars, and no further trimming is done.
                return String(chars)
            }
        })
    }

    /**
     * The LiveData counterpart of getActiveEvent. Mapping is done by ActiveEventCallable, and
     * passing false runs each query outside a transaction.
     */
    override fun observeActiveEvent(): LiveData<PrireRoEvent> {
        val _sql: String = "SELECT `events`.`eid` AS `eid`, `events`.`pid` AS `pid`, `events`.`appEIDPID` AS `appEIDPID`, `events`.`actCode` AS `actCode`, `events`.`authKey` AS `authKey`, `events`.`imgUrl` AS `imgUrl`, `events`.`isActivating` AS `isActivating`, `events`.`isInvitation` AS `isInvitation`, `events`.`isTestEvent` AS `isTestEvent`, `events`.`languages` AS `languages`, `events`.`mixPanelPID` AS `mixPanelPID`, `events`.`activationUUID` AS `activationUUID`, `events`.`privateKey` AS `privateKey`, `events`.`manifest` AS `manifest`, `events`.`nodeUrl` AS `nodeUrl`, `events`.`parentEvent` AS `parentEvent`, `events`.`categoryId` AS `categoryId`, `events`.`eventDescription` AS `eventDescription`, `events`.`eventSettings` AS `eventSettings`, `events`.`eventConfig` AS `eventConfig`, `events`.`i18n` AS `i18n`, `events`.`user` AS `user`, `events`.`timeZoneName` AS `timeZoneName`, `events`.`stage` AS `stage`, `events`.`activeEvent` AS `activeEvent`, `events`.`isActivationStoryboardChecked` AS `isActivationStoryboardChecked`, `events`.`streamID3Enabled` AS `streamID3Enabled` From events WHERE activeEvent = 1"
        val _statement: RoomSQLiteQuery = RoomSQLiteQuery.acquire(_sql, 0)
        val tracker: InvalidationTracker = __db.invalidationTracker
        val tableNames: Array<String> = arrayOf("events")
        // The callable receives this DAO and the acquired statement, and the LiveData reuses that
        // statement each time it requeries.
        val computeFunction = ActiveEventCallable(this, _statement)
        // The tracker checks, before the LiveData is created, that every observed table is known
        // (names lowercased with Locale.US). The LiveData reruns ActiveEventCallable when the
        // events table changes and emits null when no row has activeEvent = 1.
        return tracker.createLiveData(tableNames, false, computeFunction)
    }

    /**
     * An empty list means this DAO asks the database for no type-converter instances; JSON columns
     * are handled directly by the Jackson mapper and DbConverters.
     */
    public companion object {
        @JvmStatic
        public fun requiredConverters(): List<Class<*>> = Collections.emptyList()
    }
}
