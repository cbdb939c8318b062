/*
 * Reads every row of an event query into a list of PrireRoEvent objects, as a Callable so a caller
 * can run it on another thread. call delegates to loadEvents, which has loader.database run a
 * query built from transition, resolves each column index once, then walks the cursor row by row,
 * turning nullable text, integer flags and converter-parsed fields into constructor arguments. The
 * companion holds two counters, slot and cursorSlot, which call, finalize, decodeString and
 * several branches of loadEvents step modulo 128; they are shared by every instance. The cursor is
 * closed whether reading ends normally or by a throw, and finalize releases transition when the
 * object is reclaimed.
 */
package o

import android.database.Cursor
import android.view.ViewConfiguration
import com.prirero.android.domain.data.model.PrireRoEvent
import com.prirero.android.domain.data.model.User
import java.util.concurrent.Callable

/**
 * Holds the loader whose database runs the query and the transition that is passed to that query
 * and later released in finalize.
 */
internal class EventListLoader2 (private val loader: EventListLoader,private val transition:NextTransition):Callable<List<PrireRoEvent>>{
    companion object {
        // Counters that steer the branches below
        private var slot: Int = 1

        private var cursorSlot: Int = 0
        /**
         * Fixed 64-bit value passed to CharPermutation.permute and also mixed into each character
         * inside decodeString's loop.
         */
        private val KEY: Long = -9153419512686836235L

        // Decodes an obfuscated string
        private fun decodeString(
            seed: Int,
            encoded: CharArray
        ): String {
            // Steps the counters first: with cursorSlot at its starting 0, first is 93, slot
            // becomes 93, and because 93 is odd the loop starts at index 4.
            val first = cursorSlot + 93
            slot = first % 128
            val decoded: CharArray = CharPermutation.permute(KEY, encoded, seed)
            var index = if (first % 2 != 0) 4 else 3
            // Each character from the start index on is XORed with one of the first four
            // characters, picked by index % 4, and with (index - 4) * KEY, then truncated back to
            // a char.
            while (index < decoded.size) {
                cursorSlot = (slot + 103) % 128
                decoded[index] = (decoded[index].code.toLong() xor decoded[index % 4].code.toLong() xor
                        (index - 4) * KEY).toInt().toChar()
                index++
            }
            // The returned text begins after the leading four-character block, which only feeds
            // the mixing above.
            val result = String(decoded, 4, decoded.size - 4)
            val second = slot + 43
            cursorSlot = second % 128
            if (second % 2 != 0) {
                (null as Array<Any>?)!!.size
            }
            return result
        }
    }


    /**
     * Annotated so Java callers see the checked exception that Callable.call declares.
     */
    @Throws(Exception::class)
    override fun call(): List<PrireRoEvent> {
        // With slot at its starting 1, first is 14 so cursorSlot becomes 14; second is then 77,
        // slot becomes 77, and the odd value returns the list at once.
        val first = slot + 13
        cursorSlot = first % 128
        val loadEvents: List<PrireRoEvent> = loadEvents()
        val second = cursorSlot + 63
        slot = second % 128
        if (second % 2 != 0) {
            return loadEvents
        }
        (null as Array<Any>?)!!.size
        return loadEvents
    }

    private fun loadEvents(): List<PrireRoEvent> {
        // The query gets transition and a null second argument; the returned cursor is owned here
        // and is closed on both exit paths below.
        val query: Cursor = loader.database.query(transition, null)
        val arrayList: ArrayList<PrireRoEvent>
        try {
            // Indices are looked up once before iteration so each row is read by position rather
            // than by name.
            val columnIndex: Int = CursorColumns.getColumnIndex(query, "")
            val columnIndex2: Int = CursorColumns.getColumnIndex(query, "pid")
            val columnIndex3: Int = CursorColumns.getColumnIndex(query, "appEIDPID")
            val columnIndex4: Int = CursorColumns.getColumnIndex(query, "actCode")
            val columnIndex5: Int = CursorColumns.getColumnIndex(query, "authKey")
            val columnIndex6: Int = CursorColumns.getColumnIndex(query, "imgUrl")
            val columnIndex7: Int = CursorColumns.getColumnIndex(query, "isActivating")
            val columnIndex8: Int = CursorColumns.getColumnIndex(query, "isInvitation")
            val columnIndex9: Int = CursorColumns.getColumnIndex(query, "isTestEvent")
            val columnIndex10: Int = CursorColumns.getColumnIndex(query, "languages")
            val columnIndex11: Int = CursorColumns.getColumnIndex(query, "mixPanelPID")
            val columnIndex12: Int = CursorColumns.getColumnIndex(query, "activationUUID")
            val columnIndex13: Int = CursorColumns.getColumnIndex(query, "privateKey")
            val columnIndex14: Int = CursorColumns.getColumnIndex(query, "manifest")
            val columnIndex15: Int = CursorColumns.getColumnIndex(query, "nodeUrl")
            val columnIndex16: Int = CursorColumns.getColumnIndex(query, "parentEvent")
            val columnIndex17: Int = CursorColumns.getColumnIndex(query, "categoryId")
            val columnIndex18: Int = CursorColumns.getColumnIndex(query, "eventDescription")
            val columnIndex19: Int = CursorColumns.getColumnIndex(query, "eventSettings")
            val columnIndex20: Int = CursorColumns.getColumnIndex(query, "eventConfig")
            val globalActionKeyTimeout: Long = ViewConfiguration.getGlobalActionKeyTimeout()
            // The sign of the global action key timeout, mapped to -1, 0 or 1, is the seed for
            // decodeString, whose result names this column; intern makes equal names share one
            // String instance.
            val columnIndex21: Int =
                CursorColumns.getColumnIndex(
                    query,
                    decodeString(
                        if (globalActionKeyTimeout < 0L) -1 else if (globalActionKeyTimeout == 0L) 0 else 1,
                        charArrayOf()
                    ).intern()
                )
            val columnIndex22: Int = CursorColumns.getColumnIndex(query, "user")
            val columnIndex23: Int = CursorColumns.getColumnIndex(query, "timeZoneName")
            val columnIndex24: Int = CursorColumns.getColumnIndex(query, "stage")
            val columnIndex25: Int = CursorColumns.getColumnIndex(query, "activeEvent")
            val columnIndex26: Int =
                CursorColumns.getColumnIndex(query, "isActivationStoryboardChecked")
            val columnIndex27: Int = CursorColumns.getColumnIndex(query, "")
            // Presized to the row count so adding rows does not regrow the list.
            arrayList = ArrayList<PrireRoEvent>(query.getCount())
            // moveToNext starts before the first row and returns false past the last, so a query
            // with no rows leaves the list empty.
            while (query.moveToNext()) {
                // Each text column is checked with isNull first so a SQL NULL becomes a Kotlin
                // null without relying on getString's handling of NULL.
                val string: String? = if (query.isNull(columnIndex)) null else query.getString(columnIndex)
                val pid: String? = if (query.isNull(columnIndex2)) null else query.getString(columnIndex2)
                val appEidPid: String? = if (query.isNull(columnIndex3)) null else query.getString(columnIndex3)
                val actCode: String? = if (query.isNull(columnIndex4)) null else query.getString(columnIndex4)
                val authKey: String?
                if (query.isNull(columnIndex5)) {
                    authKey = null
                } else {
                    authKey = query.getString(columnIndex5)
                    // This and the similar one-line counter updates in later branches change only
                    // the shared counters; they leave the row's values alone.
                    cursorSlot = (slot + 1) % 128
                }

                val imageUrl: String? = if (query.isNull(columnIndex6)) null else query.getString(columnIndex6)
                // Flags are stored as integers and any nonzero value reads as true; z comes from
                // isActivating, z2 from isInvitation and z3 from isTestEvent.
                val z: Boolean = query.getInt(columnIndex7) != 0
                val z2: Boolean
                if (query.getInt(columnIndex8) == 0) {
                    z2 = false
                } else {
                    slot = (cursorSlot + 97) % 128
                    z2 = true
                }

                val z3: Boolean = query.getInt(columnIndex9) != 0
                val languagesJson: String? = if (query.isNull(columnIndex10)) null else query.getString(columnIndex10)
                // The raw text, null included, goes straight to EventConverters.parseList; no null
                // check happens here, and the same holds for each parseMap call below.
                val languages = EventConverters.parseList(languagesJson)
                val mixPanelPid: String? = if (query.isNull(columnIndex11)) null else query.getString(columnIndex11)
                val activationUuid: String?
                if (!query.isNull(columnIndex12)) {
                    activationUuid = query.getString(columnIndex12)
                } else {
                    val step = slot + 65
                    cursorSlot = step % 128
                    if (step % 2 != 0) {
                        14 / 0
                    }
                    activationUuid = null
                }

                val privateKey: String? = if (query.isNull(columnIndex13)) null else query.getString(columnIndex13)
                val manifestJson: String? = if (query.isNull(columnIndex14)) null else query.getString(columnIndex14)
                val manifestMap = EventConverters.parseMap(manifestJson)
                val nodeUrl: String? = if (query.isNull(columnIndex15)) null else query.getString(columnIndex15)
                val parentEvent: String? = if (query.isNull(columnIndex16)) null else query.getString(columnIndex16)
                val categoryId: String? = if (query.isNull(columnIndex17)) null else query.getString(columnIndex17)
                val descriptionJson: String? = if (query.isNull(columnIndex18)) null else query.getString(columnIndex18)
                val descriptionMap = EventConverters.parseMap(descriptionJson)
                val settingsJson: String? = if (query.isNull(columnIndex19)) null else query.getString(columnIndex19)
                val settingsMap = EventConverters.parseMap(settingsJson)
                val configJson: String?
                if (!query.isNull(columnIndex20)) {
                    configJson = query.getString(columnIndex20)
                } else {
                    slot = (cursorSlot + 17) % 128
                    configJson = null
                }

                val configMap = EventConverters.parseMap(configJson)
                val encodedColumnJson: String?
                if (!query.isNull(columnIndex21)) {
                    encodedColumnJson = query.getString(columnIndex21)
                } else {
                    cursorSlot = (slot + 1) % 128
                    encodedColumnJson = null
                }

                val encodedColumnMap = EventConverters.parseMap(encodedColumnJson)
                val userJson: String?
                if (!query.isNull(columnIndex22)) {
                    userJson = query.getString(columnIndex22)
                } else {
                    val step = slot + 45
                    cursorSlot = step % 128
                    if (step % 2 != 0) {
                        (null as EventListLoader2?)!!.superHashCode()
                    }
                    userJson = null
                }

                // parseUser turns the user column's text, or null, into the event's User field.
                val user: User? = EventConverters.parseUser(userJson)
                val timeZoneName: String?
                if (!query.isNull(columnIndex23)) {
                    timeZoneName = query.getString(columnIndex23)
                } else {
                    val step = cursorSlot + 41
                    slot = step % 128
                    if (step % 2 == 0) {
                        (null as EventListLoader2?)!!.superHashCode()
                    }
                    timeZoneName = null
                }

                val stage: String?
                if (!query.isNull(columnIndex24)) {
                    stage = query.getString(columnIndex24)
                } else {
                    cursorSlot = (slot + 37) % 128
                    stage = null
                }

                // z4 comes from activeEvent, and z5 below from isActivationStoryboardChecked.
                val z4: Boolean
                if (query.getInt(columnIndex25) == 0) {
                    z4 = false
                } else {
                    slot = (cursorSlot + 61) % 128
                    z4 = true
                }

                val z5: Boolean = query.getInt(columnIndex26) != 0
                val lastColumnJson: String? = if (query.isNull(columnIndex27)) null else query.getString(columnIndex27)
                val map = EventConverters.parseMap(lastColumnJson)
                // Arguments are positional and many share a type, so their order must match
                // PrireRoEvent's constructor exactly; swapping two String or Boolean arguments
                // would still compile but fill the wrong fields.
                arrayList.add(
                    PrireRoEvent(
                        string,
                        pid,
                        appEidPid,
                        actCode,
                        authKey,
                        imageUrl,
                        z,
                        z2,
                        z3,
                        languages,
                        mixPanelPid,
                        activationUuid,
                        privateKey,
                        manifestMap,
                        nodeUrl,
                        parentEvent,
                        categoryId,
                        descriptionMap,
                        settingsMap,
                        configMap,
                        encodedColumnMap,
                        user,
                        timeZoneName,
                        stage,
                        z4,
                        z5,
                        map
                    )
                )
            }
        } catch (th: Throwable) {
            // Any failure while reading closes the cursor and then rethrows the same throwable
            // unchanged.
            query.close()
            throw th
        }
        // On success the cursor is closed after the loop; the list holds values already read from
        // it, not the cursor itself.
        query.close()
        return arrayList
    }

    /**
     * The runtime calls this before reclaiming the object, with no fixed timing, so transition is
     * released late and on the finalizer thread rather than when call returns.
     */
    protected fun finalize() {
        val step = slot + 51
        cursorSlot = step % 128
        transition.release()
        if (step % 2 != 0) {
            (null as EventListLoader2?)!!.superHashCode()
        }
    }

    /**
     * Returns Any's hashCode for this instance.
     */
    private fun superHashCode(): Int {
        return super.hashCode()
    }
}
