/*
 * Turns the rows returned by running a query on the data source's database into a list of
 * PrireRoEvent objects. call() is the Callable entry point and hands the work to parseEvents(),
 * which looks up every column index once, then reads each row into one event, passing JSON-like
 * text columns through EventConverters. When parsing ends, whether it returns or throws, the
 * cursor is closed and the query released. The companion counters state and seed are static, so
 * every loader instance and every call to call(), parseEvents() and decode() reads and rewrites
 * the same two values. decode() builds one column name from the companion's char table.
 */
package o

import android.database.Cursor
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import java.util.concurrent.Callable

/**
 * Reads every row of the given query into PrireRoEvent objects, keeping cursor order. An empty
 * result gives an empty list.
 */
internal class EventListLoader(private val source: EventDataSource, private val query: CursorSource) : Callable<List<PrireRoEvent>> {
    /**
     * Reads source.database on every access rather than caching it, so it is the same database
     * object parseEvents() queries.
     */
    internal val database get() = source.database

    /**
     * Holds class-wide state, so every instance shares it; the fields are plain vars with no
     * synchronization.
     */
    private companion object {
        // Opaque counters: state stays even and seed odd, so the throwing branches are never taken.
        @JvmStatic
        private var state: Int = 0

        @JvmStatic
        private var seed: Int = 1

        /**
         * Read only by decode(), which copies spec[1] chars starting at spec[0], so those two
         * values must stay within its four entries.
         */
        @JvmStatic
        private val encoded: CharArray = charArrayOf('7', 'S', '4', 'M')
    }

    /**
     * With seed at 1: i is 58, state becomes 58, 58 is even so the test compares 48 with 57 and
     * takes the first branch; i2 is 56, even, so the next test compares 22 with 22 and skips its
     * block.
     */
    override fun call(): List<PrireRoEvent> {
        val i = seed + 57
        state = i % 128
        val events: List<PrireRoEvent>
        if ((if (i % 2 != 0) 57 else 48) != 57) {
            events = parseEvents()
        } else {
            events = parseEvents()
            val unreachable = 4 / 0
        }
        val i2 = seed + 55
        state = i2 % 128
        if ((if (i2 % 2 != 0) 79 else 22) != 22) {
            (null as Array<Any>?)!!.size
        }
        return events
    }

    private fun parseEvents(): List<PrireRoEvent> {
        // The query's second argument is passed as null; the finally block below owns both the
        // cursor and the query.
        val cursor: Cursor = source.database.query(query, null)
        try {
            // All indexes are resolved once before the loop, so each row is read by integer
            // position only.
            val eidIndex = CursorColumns.columnIndex(cursor, "eid")
            val pidIndex = CursorColumns.columnIndex(cursor, "pid")
            val appEidPidIndex = CursorColumns.columnIndex(cursor, "appEIDPID")
            val actCodeIndex = CursorColumns.columnIndex(cursor, "actCode")
            val authKeyIndex = CursorColumns.columnIndex(cursor, "authKey")
            val imgUrlIndex = CursorColumns.columnIndex(cursor, "imgUrl")
            val isActivatingIndex = CursorColumns.columnIndex(cursor, "isActivating")
            val isInvitationIndex = CursorColumns.columnIndex(cursor, "isInvitation")
            val isTestEventIndex = CursorColumns.columnIndex(cursor, "isTestEvent")
            val languagesIndex = CursorColumns.columnIndex(cursor, "languages")
            val mixPanelPidIndex = CursorColumns.columnIndex(cursor, "mixPanelPID")
            val activationUuidIndex = CursorColumns.columnIndex(cursor, "activationUUID")
            val privateKeyIndex = CursorColumns.columnIndex(cursor, "privateKey")
            val manifestIndex = CursorColumns.columnIndex(cursor, "manifest")
            val nodeUrlIndex = CursorColumns.columnIndex(cursor, "nodeUrl")
            val parentEventIndex = CursorColumns.columnIndex(cursor, "parentEvent")
            val categoryIdIndex = CursorColumns.columnIndex(cursor, "categoryId")
            val eventDescriptionIndex = CursorColumns.columnIndex(cursor, "eventDescription")
            val eventSettingsIndex = CursorColumns.columnIndex(cursor, "eventSettings")
            val eventConfigIndex = CursorColumns.columnIndex(cursor, "eventConfig")
            val encodedColumnIndex = CursorColumns.columnIndex(cursor,
                    decode(intArrayOf(0, 4, 0, 4), true, byteArrayOf(0, 0, 1, 0)).intern())
            val userIndex = CursorColumns.columnIndex(cursor, "user")
            val timeZoneNameIndex = CursorColumns.columnIndex(cursor, "timeZoneName")
            val stageIndex = CursorColumns.columnIndex(cursor, "stage")
            val activeEventIndex = CursorColumns.columnIndex(cursor, "activeEvent")
            val storyboardCheckedIndex = CursorColumns.columnIndex(cursor, "isActivationStoryboardChecked")
            val streamId3EnabledIndex = CursorColumns.columnIndex(cursor, "streamID3Enabled")
            // Presized to cursor.count, so the list does not need to grow while rows are added.
            val events = ArrayList<PrireRoEvent>(cursor.count)
            // A fresh cursor sits before the first row, so the first moveToNext() lands on row one
            // and returns false once the rows are used up.
            while (cursor.moveToNext()) {
                // These counter updates inside the loop only change the shared companion fields;
                // none of them feeds a value stored in the event.
                seed = (state + 103) % 128
                // Text columns are checked with isNull first, so an SQL NULL is stored as Kotlin
                // null.
                val id = if (cursor.isNull(eidIndex)) null else cursor.getString(eidIndex)
                val pid = if (!cursor.isNull(pidIndex)) cursor.getString(pidIndex) else {
                    state = (seed + 99) % 128
                    null
                }
                val appEidPid = if (!cursor.isNull(appEidPidIndex)) cursor.getString(appEidPidIndex) else {
                    val tick = seed + 15
                    state = tick % 128
                    if (tick % 2 != 0) {
                        (null as EventListLoader?)!!.hashCode()
                    }
                    null
                }
                val actCode = if (cursor.isNull(actCodeIndex)) null else cursor.getString(actCodeIndex)
                val authKey = if (cursor.isNull(authKeyIndex)) null else cursor.getString(authKeyIndex)
                val imgUrl = if (cursor.isNull(imgUrlIndex)) null else cursor.getString(imgUrlIndex)
                // Flags are stored as integers: any nonzero value reads as true, and 0 reads as
                // false. These reads make no isNull check.
                val isActivating = cursor.getInt(isActivatingIndex) != 0
                val isInvitation = cursor.getInt(isInvitationIndex) != 0
                val isTestEvent = if (cursor.getInt(isTestEventIndex) != 0) {
                    seed = (state + 79) % 128
                    true
                } else false
                val languagesJson = if (cursor.isNull(languagesIndex)) null else cursor.getString(languagesIndex)
                // The stored text, or null, is handed to EventConverters.parseList to build the
                // languages value.
                val languages = EventConverters.parseList(languagesJson)
                val mixPanelPid = if (cursor.isNull(mixPanelPidIndex)) null else cursor.getString(mixPanelPidIndex)
                val activationUUID = if (!cursor.isNull(activationUuidIndex)) cursor.getString(activationUuidIndex) else {
                    state = (seed + 43) % 128
                    null
                }
                val privateKey = if (cursor.isNull(privateKeyIndex)) null else cursor.getString(privateKeyIndex)
                val manifestJson = if (!cursor.isNull(manifestIndex)) cursor.getString(manifestIndex) else {
                    seed = (state + 55) % 128
                    null
                }
                // Map-valued columns go through parseMap with the raw text or null; its result on
                // null decides what the event holds.
                val manifest = EventConverters.parseMap(manifestJson)
                val nodeUrl = if (cursor.isNull(nodeUrlIndex)) null else cursor.getString(nodeUrlIndex)
                val parentEvent = if (cursor.isNull(parentEventIndex)) null else cursor.getString(parentEventIndex)
                val categoryId = if (cursor.isNull(categoryIdIndex)) null else cursor.getString(categoryIdIndex)
                val eventDescriptionJson = if (!cursor.isNull(eventDescriptionIndex)) cursor.getString(eventDescriptionIndex) else {
                    val tick = seed + 23
                    state = tick % 128
                    if (tick % 2 != 0) {
                        (null as Array<Any>?)!!.size
                    }
                    null
                }
                val eventDescription = EventConverters.parseMap(eventDescriptionJson)
                val eventSettings = EventConverters.parseMap(if (cursor.isNull(eventSettingsIndex)) null else cursor.getString(eventSettingsIndex))
                val eventConfig = EventConverters.parseMap(if (cursor.isNull(eventConfigIndex)) null else cursor.getString(eventConfigIndex))
                val encodedColumnJson = if (!cursor.isNull(encodedColumnIndex)) cursor.getString(encodedColumnIndex) else {
                    state = (seed + 95) % 128
                    null
                }
                val encodedColumnMap = EventConverters.parseMap(encodedColumnJson)
                val userJson = if (cursor.isNull(userIndex)) null else cursor.getString(userIndex)
                // The user column holds serialized text that parseUser turns into a User, typed as
                // nullable.
                val user: User? = EventConverters.parseUser(userJson)
                val timeZoneName = if (cursor.isNull(timeZoneNameIndex)) null else cursor.getString(timeZoneNameIndex)
                val stage = if (cursor.isNull(stageIndex)) null else cursor.getString(stageIndex)
                val isActiveEvent = if (cursor.getInt(activeEventIndex) != 0) {
                    state = (seed + 89) % 128
                    true
                } else false
                val isActivationStoryboardChecked = if (cursor.getInt(storyboardCheckedIndex) == 0) {
                    false
                } else {
                    seed = (state + 123) % 128
                    true
                }
                // The streamID3Enabled column is read as text and parsed as a map, which fills the
                // streamID3HandlingConfig argument.
                val streamID3HandlingConfig = EventConverters.parseMap(if (cursor.isNull(streamId3EnabledIndex)) null else cursor.getString(streamId3EnabledIndex))
                // Arguments are positional, so their order must match PrireRoEvent's constructor;
                // a new column needs its index, its read and its argument placed in matching
                // positions.
                events.add(PrireRoEvent(
                    id,
                    pid,
                    appEidPid,
                    actCode,
                    authKey,
                    imgUrl,
                    isActivating,
                    isInvitation,
                    isTestEvent,
                    languages,
                    mixPanelPid,
                    activationUUID,
                    privateKey,
                    manifest,
                    nodeUrl,
                    parentEvent,
                    categoryId,
                    eventDescription,
                    eventSettings,
                    eventConfig,
                    encodedColumnMap,
                    user,
                    timeZoneName,
                    stage,
                    isActiveEvent,
                    isActivationStoryboardChecked,
                    streamID3HandlingConfig))
            }
            return events
        } finally {
            // Runs whether the loop finishes or throws: the cursor is closed first, then the query
            // is released, on every call.
            cursor.close()
            query.release()
        }
    }

    /**
     * Builds a string in up to four stages driven by spec: copy spec[1] chars of the table from
     * offset spec[0]; optionally mix them with bits; rotate left by spec[3] when positive; reverse
     * when asked; then, when spec[2] is positive, adjust each char.
     */
    private fun decode(spec: IntArray, reverse: Boolean, bits: ByteArray?): String {
        val length = spec[1]
        var chars = CharArray(length)
        System.arraycopy(encoded, spec[0], chars, 0, length)
        // Each output char is twice the input code plus the bit, minus the previous output char;
        // for input code 10, bit 1 and previous 0, the result is 21, which then becomes previous
        // for the next char.
        if (bits != null) {
            val mixed = CharArray(length)
            seed = (state + 43) % 128
            var previous = '\u0000'
            var k = 0
            while (k < length) {
                if (bits[k].toInt() == 1) {
                    mixed[k] = ((chars[k].code shl 1) + 1 - previous.code).toChar()
                } else {
                    mixed[k] = ((chars[k].code shl 1) - previous.code).toChar()
                }
                previous = mixed[k]
                k++
            }
            chars = mixed
        }
        // A left rotation by spec[3]: with length 4 and spec[3] equal to 1, ABCD becomes BCDA.
        // spec[3] must not exceed length.
        if (spec[3] > 0) {
            val copy = CharArray(length)
            System.arraycopy(chars, 0, copy, 0, length)
            System.arraycopy(copy, 0, chars, length - spec[3], spec[3])
            System.arraycopy(copy, spec[3], chars, 0, length - spec[3])
        }
        // Writes the chars into a new array in reverse order, so the last char comes first.
        if (reverse) {
            seed = (state + 101) % 128
            val reversed = CharArray(length)
            var k = 0
            while (k < length) {
                seed = (state + 45) % 128
                reversed[k] = chars[length - k - 1]
                k++
            }
            chars = reversed
        }
        // On the branch that does not return early, spec[2] is subtracted from each char's code.
        // spec[4] is read only on the branch taken when tick is odd.
        if (spec[2] > 0) {
            var k = 0
            while (k < length) {
                val tick = seed + 83
                state = tick % 128
                if (tick % 2 != 0) {
                    chars[k] = (chars[k].code % spec[4]).toChar()
                    k += 88
                    continue
                }
                chars[k] = (chars[k].code - spec[2]).toChar()
                k++
            }
        }
        return String(chars)
    }
}
