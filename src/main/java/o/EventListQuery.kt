/*
 * Runs a prepared Room query and maps each row of the resulting cursor to a PrireRoEvent. call
 * opens a cursor through the DAO's database handle and looks up every column index once. It then
 * walks the rows, reading strings and 0/1 flags and passing several text columns through
 * DbConverters before building each event. The cursor is closed on every outcome, but the query is
 * released only when this object is finalized, so call can run again on the same instance. One
 * column name is produced at run time by decryptString.
 */
package o

import android.database.Cursor
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.concurrent.Callable
import androidx.room.RoomSQLiteQuery
import androidx.room.util.CursorUtil
import core.DbConverters as EventTypeConverters
import core.EventAccountDao as EventDaoImpl

internal class EventListQuery(database: EventDaoImpl, statement: RoomSQLiteQuery) :
    Callable<List<PrireRoEvent>> {
    private val statement: RoomSQLiteQuery
    /**
     * DAO whose __db field supplies the database that the query runs on.
     */
    private val database: EventDaoImpl

    init {
        this.database = database
        this.statement = statement
    }

    /**
     * Runs the query synchronously on the calling thread; a cursor with no rows yields an empty
     * list.
     */
    override fun call(): List<PrireRoEvent> {
        val events: List<PrireRoEvent>
        // The null argument passes no cancellation signal, so the query cannot be cancelled once
        // started.
        val cursor: Cursor = database.__db.query(statement, null)
        events = try {
            // Indices are resolved by name once before the loop, so reading rows does not depend
            // on the column order of the SELECT.
            val i0: Int = CursorUtil.getColumnIndex(cursor, "")
            val i1: Int = CursorUtil.getColumnIndex(cursor, "pid")
            val i2: Int = CursorUtil.getColumnIndex(cursor, "appEIDPID")
            val i3: Int = CursorUtil.getColumnIndex(cursor, "actCode")
            val i4: Int = CursorUtil.getColumnIndex(cursor, "authKey")
            val i5: Int = CursorUtil.getColumnIndex(cursor, "imgUrl")
            val i6: Int = CursorUtil.getColumnIndex(cursor, "isActivating")
            val i7: Int = CursorUtil.getColumnIndex(cursor, "isInvitation")
            val i8: Int = CursorUtil.getColumnIndex(cursor, "isTestEvent")
            val i9: Int = CursorUtil.getColumnIndex(cursor, "languages")
            val i10: Int = CursorUtil.getColumnIndex(cursor, "mixPanelPID")
            val i11: Int = CursorUtil.getColumnIndex(cursor, "activationUUID")
            val i12: Int = CursorUtil.getColumnIndex(cursor, "privateKey")
            val i13: Int = CursorUtil.getColumnIndex(cursor, "manifest")
            val i14: Int = CursorUtil.getColumnIndex(cursor, "nodeUrl")
            val i15: Int = CursorUtil.getColumnIndex(cursor, "parentEvent")
            val i16: Int = CursorUtil.getColumnIndex(cursor, "categoryId")
            val i17: Int = CursorUtil.getColumnIndex(cursor, "eventDescription")
            val i18: Int = CursorUtil.getColumnIndex(cursor, "eventSettings")
            val i19: Int = CursorUtil.getColumnIndex(cursor, "eventConfig")
            // This column's name is computed at run time by decryptString rather than written as a
            // literal, and intern returns the JVM's pooled copy of it.
            val i20: Int = CursorUtil.getColumnIndex(cursor, decryptString(4 - (ViewConfiguration.getFadingEdgeLength() shr 16), charArrayOf()).intern())
            val i21: Int = CursorUtil.getColumnIndex(cursor, "user")
            val i22: Int = CursorUtil.getColumnIndex(cursor, "timeZoneName")
            val i23: Int = CursorUtil.getColumnIndex(cursor, "stage")
            val i24: Int = CursorUtil.getColumnIndex(cursor, "activeEvent")
            val i25: Int = CursorUtil.getColumnIndex(cursor, "isActivationStoryboardChecked")
            val i26: Int = CursorUtil.getColumnIndex(cursor, "")
            // Presizing to the row count avoids regrowing the list as rows are added.
            val _result: ArrayList<PrireRoEvent> = ArrayList<PrireRoEvent>(cursor.getCount())
            // A cursor starts before its first row and moveToNext returns false past the last, so
            // an empty result never enters the loop.
            while (cursor.moveToNext()) {
                val _item: PrireRoEvent
                val _tmpLeadingValue: String?
                if (cursor.isNull(i0)) {
                    _tmpLeadingValue = null
                } else {
                    _tmpLeadingValue = cursor.getString(i0)
                }
                val _tmpPid: String?
                if (cursor.isNull(i1)) {
                    _tmpPid = null
                } else {
                    _tmpPid = cursor.getString(i1)
                }
                val _tmpAppEIDPID: String?
                if (cursor.isNull(i2)) {
                    _tmpAppEIDPID = null
                } else {
                    _tmpAppEIDPID = cursor.getString(i2)
                }
                val _tmpActCode: String?
                if (cursor.isNull(i3)) {
                    _tmpActCode = null
                } else {
                    _tmpActCode = cursor.getString(i3)
                }
                val _tmpAuthKey: String?
                if (cursor.isNull(i4)) {
                    _tmpAuthKey = null
                } else {
                    _tmpAuthKey = cursor.getString(i4)
                }
                val _tmpImgUrl: String?
                if (cursor.isNull(i5)) {
                    _tmpImgUrl = null
                } else {
                    _tmpImgUrl = cursor.getString(i5)
                }
                val _tmpIsActivating: Boolean
                // Flag columns hold integers and any non-zero value reads as true, e.g. 1 gives
                // true and 0 gives false.
                _tmpIsActivating = cursor.getInt(i6) != 0
                val _tmpIsInvitation: Boolean
                _tmpIsInvitation = cursor.getInt(i7) != 0
                val _tmpIsTestEvent: Boolean
                _tmpIsTestEvent = cursor.getInt(i8) != 0
                val _tmp: String?
                if (cursor.isNull(i9)) {
                    _tmp = null
                } else {
                    _tmp = cursor.getString(i9)
                }
                // The raw text, null included, is handed to DbConverters as is; the languages
                // value stored on the event is whatever that converter returns.
                val _tmpLanguages = EventTypeConverters.toStringList(_tmp)
                val _tmpMixpanelPID: String?
                if (cursor.isNull(i10)) {
                    _tmpMixpanelPID = null
                } else {
                    _tmpMixpanelPID = cursor.getString(i10)
                }
                val _tmpActivationUUID: String?
                if (cursor.isNull(i11)) {
                    _tmpActivationUUID = null
                } else {
                    _tmpActivationUUID = cursor.getString(i11)
                }
                val _tmpPrivateKey: String?
                if (cursor.isNull(i12)) {
                    _tmpPrivateKey = null
                } else {
                    _tmpPrivateKey = cursor.getString(i12)
                }
                val _tmp_1: String?
                if (cursor.isNull(i13)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = cursor.getString(i13)
                }
                // Manifest, description, settings, config, the run-time-named column and the final
                // column all go through this same toMap conversion.
                val _tmpManifest = EventTypeConverters.toMap(_tmp_1)
                val _tmpNodeUrl: String?
                if (cursor.isNull(i14)) {
                    _tmpNodeUrl = null
                } else {
                    _tmpNodeUrl = cursor.getString(i14)
                }
                val _tmpParentEvent: String?
                if (cursor.isNull(i15)) {
                    _tmpParentEvent = null
                } else {
                    _tmpParentEvent = cursor.getString(i15)
                }
                val _tmpCategoryId: String?
                if (cursor.isNull(i16)) {
                    _tmpCategoryId = null
                } else {
                    _tmpCategoryId = cursor.getString(i16)
                }
                val _tmp_2: String?
                if (cursor.isNull(i17)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = cursor.getString(i17)
                }
                val _tmpEventDescription = EventTypeConverters.toMap(_tmp_2)
                val _tmp_3: String?
                if (cursor.isNull(i18)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = cursor.getString(i18)
                }
                val _tmpEventSettings = EventTypeConverters.toMap(_tmp_3)
                val _tmp_4: String?
                if (cursor.isNull(i19)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = cursor.getString(i19)
                }
                val _tmpEventConfig = EventTypeConverters.toMap(_tmp_4)
                val _tmp_5: String?
                if (cursor.isNull(i20)) {
                    _tmp_5 = null
                } else {
                    _tmp_5 = cursor.getString(i20)
                }
                val _tmpObscuredColumnMap = EventTypeConverters.toMap(_tmp_5)
                val _tmp_6: String?
                if (cursor.isNull(i21)) {
                    _tmp_6 = null
                } else {
                    _tmp_6 = cursor.getString(i21)
                }
                val _tmpUser = EventTypeConverters.toUser(_tmp_6)
                val _tmpTimeZoneName: String?
                if (cursor.isNull(i22)) {
                    _tmpTimeZoneName = null
                } else {
                    _tmpTimeZoneName = cursor.getString(i22)
                }
                val _tmpStage: String?
                if (cursor.isNull(i23)) {
                    _tmpStage = null
                } else {
                    _tmpStage = cursor.getString(i23)
                }
                val _tmpIsActive: Boolean
                val _tmp_7: Int
                _tmp_7 = cursor.getInt(i24)
                // The activeEvent column follows the same 0/1 rule and becomes the isActive
                // argument of the event.
                _tmpIsActive = _tmp_7 != 0
                val _tmpIsActivationStoryboardChecked: Boolean
                val _tmp_8: Int
                _tmp_8 = cursor.getInt(i25)
                _tmpIsActivationStoryboardChecked = _tmp_8 != 0
                val _tmp_9: String?
                if (cursor.isNull(i26)) {
                    _tmp_9 = null
                } else {
                    _tmp_9 = cursor.getString(i26)
                }
                val _tmpTrailingMap = EventTypeConverters.toMap(_tmp_9)
                // Arguments are positional, so their order must match PrireRoEvent's constructor
                // exactly; adding or moving a column means changing both the index lookups above
                // and this call.
                _item = PrireRoEvent(_tmpLeadingValue,_tmpPid,_tmpAppEIDPID,_tmpActCode,_tmpAuthKey,_tmpImgUrl,_tmpIsActivating,_tmpIsInvitation,_tmpIsTestEvent,_tmpLanguages,_tmpMixpanelPID,_tmpActivationUUID,_tmpPrivateKey,_tmpManifest,_tmpNodeUrl,_tmpParentEvent,_tmpCategoryId,_tmpEventDescription,_tmpEventSettings,_tmpEventConfig,_tmpObscuredColumnMap,_tmpUser,_tmpTimeZoneName,_tmpStage,_tmpIsActive,_tmpIsActivationStoryboardChecked,_tmpTrailingMap)
                _result.add(_item)
            }
            _result
        } finally {
            // Closing in finally frees the cursor even when a read or a converter throws; the
            // exception still propagates and no partial list is returned.
            cursor.close()
        }
        return events
    }

    /**
     * The query goes back to Room's shared pool only when this object is garbage collected, so it
     * stays usable across repeated call invocations until then.
     */
    protected fun finalize() {
        statement.release()
    }

    companion object {
        /**
         * These four key chars are passed to CharPairCipher.decrypt for every block; changing any
         * of them changes every string that decryptString yields.
         */
        private const val KEY_0 = '\u92b1'
        private const val KEY_1 = '\u0c4f'
        private const val KEY_2 = '\u3c09'
        private const val KEY_3 = '\u3111'

        /** Deciphers the data two chars at a time and keeps the first [length] chars. */
        private fun decryptString(length: Int, data: CharArray): String {
            // The buffer covers the whole input because complete pairs are written into it; chars
            // beyond length are dropped at the end.
            val result = CharArray(data.size)
            val block = CharArray(2)
            var index = 0
            // data.size must be even, since each step also reads data[index + 1]; a size of 6 runs
            // with index 0, 2 and 4.
            while (index < data.size) {
                block[0] = data[index]
                val next = index + 1
                block[1] = data[next]
                // decrypt changes the two-char block in place, and its output is read straight
                // back from block.
                CharPairCipher.decrypt(block, KEY_0, KEY_1, KEY_2, KEY_3)
                result[index] = block[0]
                result[next] = block[1]
                index += 2
            }
            // Keeps only the first length chars, e.g. 6 deciphered chars with length 5 give a
            // 5-char string; length must not exceed data.size.
            return String(result, 0, length)
        }
    }
}
