/*
 * Loads one event from the database. The callable runs the given query through the DAO's helper,
 * resolves every column's index by name, and builds a PrireRoEvent from the first row. Text
 * columns pass through Converters to become lists, maps or a user. A companion helper builds one
 * column name from a char array before it is looked up. Finalization calls release on the query
 * object.
 */
package o

import android.database.Cursor
import android.graphics.PointF
import android.text.TextUtils
import android.widget.ExpandableListView
import com.prirero.android.domain.data.model.PrireRoEvent
import java.util.concurrent.Callable

/**
 * Runs the query and maps its first row to a PrireRoEvent, or returns null when the result has no
 * rows.
 */
internal class EventLoader(
    private val dao: AppDaoImpl,
    private val transition: SqlQuery
) : Callable<PrireRoEvent?>
{
    @Throws(Exception::class)
    override fun call(): PrireRoEvent? {
        // With counterB still at its initial 1, this stores (1 + 33) % 128 = 34 in the shared
        // counterA, then delegates to readEvent.
        counterA = (counterB + 33) % 128
        return readEvent()
    }

    private fun readEvent(): PrireRoEvent?
    {
        // use closes the cursor on every exit path, including the null return for an empty result
        // and any exception from a lookup or conversion.
        dao.helper.query(transition, null).use {
            // All indexes are resolved before the cursor moves, and the mapping below reads by
            // these positions; ColumnIndexes.indexOf decides what a missing column yields.
            val  eid =                 columnIndex(it, "eid")
            val  pid =                  columnIndex(it, "pid")
            val  appEidPid =       columnIndex(it, "appEIDPID")
            val  actCode =        columnIndex(it, "actCode")
            val  authKey =       columnIndex(it, "authKey")
            val  imgUrl =               columnIndex(it, "imgUrl")
            val  isActivating =            columnIndex(it, "isActivating")
            val  isInvitation =           columnIndex(it, "isInvitation")
            val isTestEvent =           columnIndex(it, "isTestEvent")
            val  languages =   columnIndex(it, "languages")
            val  mixPanelPid = columnIndex(it, "mixPanelPID")
            val  activationUuid =   columnIndex(it, "activationUUID")
            val  privateKey =         columnIndex(it, "privateKey")
            val  manifest =               columnIndex(it, "manifest")
            val  nodeUrl =           columnIndex(it, "nodeUrl")
            val parentEvent =        columnIndex(it, "parentEvent")
            val  categoryId =   columnIndex(it, "categoryId")
            val eventDescription =   columnIndex(it, "eventDescription")
            val  eventSettings =   columnIndex(it, "eventSettings")
            val  eventConfig = columnIndex(it, "eventConfig")
            // The arguments reduce to constants. PointF.length(0F, 0F) is 0, so shift is 136. The
            // packed position for group 0 is 0, so length is 4. indexOf on an empty string gives
            // -1, so rotation is 3. intern returns the canonical String instance for the result.
            val obscuredColumnName =  decodeString(true, 136 -
                    (if (PointF.length(0F, 0F) > 0F) 1 else
                        if (PointF.length(0F, 0F) == 0F) 0 else -1),
                      (if (ExpandableListView.getPackedPositionForGroup(0) < 0) -1
                      else if (ExpandableListView.getPackedPositionForGroup(0) == 0L) 0 else 1) + 4,
                      4 + TextUtils.indexOf("", '0', 0),
                      charArrayOf(65512.toChar(), 65505.toChar(), 25.toChar(),
                          30.toChar())).intern()
             // The built name is looked up like the literal names, and its value is parsed as a
             // map below.
             val obscuredColumn =         columnIndex(it, obscuredColumnName)
            val user =                 columnIndex(it, "user")
            val  timeZoneName = columnIndex(it, "timeZoneName")
            val stage =           columnIndex(it, "stage")
            val  activeEvent = columnIndex(it, "activeEvent")
            val  isActivationStoryboardChecked =
                columnIndex(it, "isActivationStoryboardChecked")
            val streamID3Enabled =   columnIndex(it, "streamID3Enabled")
            // Only the first row is mapped and later rows are ignored. Arguments are positional,
            // so their order must match the PrireRoEvent constructor. Text columns are
            // null-checked before getString, and integer flags count as true when nonzero.
            return if (!it.moveToFirst()) null else PrireRoEvent(
                if (it.isNull(eid)) null else it.getString(eid),
                if (it.isNull(pid)) null else it.getString(pid),
                if (it.isNull(appEidPid)) null else it.getString(appEidPid),
                if (it.isNull(actCode)) null else it.getString(actCode),
                if (it.isNull(authKey)) null else it.getString(authKey),
                if (it.isNull(imgUrl)) null else it.getString(imgUrl),
                it.getInt(isActivating) != 0, it.getInt(isInvitation) != 0,
                it.getInt(isTestEvent) != 0,
                Converters.splitList(
                    if (it.isNull(languages)) null else it.getString(languages)),
                if (it.isNull(mixPanelPid)) null else it.getString(mixPanelPid),
                if (it.isNull(activationUuid)) null else it.getString(activationUuid),
                if (it.isNull(privateKey)) null else it.getString(privateKey),
                Converters.parseMap(
                    if (it.isNull(manifest)) null else it.getString(manifest)),
                if (it.isNull(nodeUrl)) null else it.getString(nodeUrl),
                if (it.isNull(parentEvent)) null else it.getString(parentEvent),
                if (it.isNull(categoryId)) null else it.getString(categoryId),
                Converters.parseMap(
                    if (it.isNull(eventDescription)) null else it.getString(eventDescription)),
                Converters.parseMap(
                    if (it.isNull(eventSettings)) null else it.getString(eventSettings)),
                Converters.parseMap(
                    if (it.isNull(eventConfig)) null else it.getString(eventConfig)),
                Converters.parseMap(
                    if (it.isNull(obscuredColumn)) null else it.getString(obscuredColumn)),
                Converters.parseUser(
                    if (it.isNull(user)) null else it.getString(user)),
                if (it.isNull(timeZoneName)) null else it.getString(timeZoneName),
                if (it.isNull(stage)) null else it.getString(stage),
                it.getInt(activeEvent) != 0, it.getInt(isActivationStoryboardChecked) != 0,
                Converters.parseMap(
                    if (it.isNull(streamID3Enabled)) null else it.getString(streamID3Enabled)
                )
            )
        }
    }

    /**
     * Routes every lookup through ColumnIndexes.indexOf so all columns are resolved the same way.
     */
    private fun columnIndex(cursor: Cursor, name: String): Int
    {
        return ColumnIndexes.indexOf(cursor, name)
    }

    companion object {
        /**
         * Companion state is shared by every loader; call and finalize both overwrite this value.
         */
        private var counterA = 0
        /**
         * Only read by the shown code, so it keeps its initial 1.
         */
        private var counterB = 1
        /**
         * Subtracted from every char in decodeString.
         */
        private var key = 56

        // Rebuilds an encoded string: shifts each char, rotates the array left by `rotation`, then reverses it if asked.
        private fun decodeString(reverse: Boolean, shift: Int, length: Int, rotation: Int, input: CharArray): String
        {
            // Only the first `length` chars of input are read; a shorter input throws
            // ArrayIndexOutOfBoundsException.
            var result = CharArray(length)
            for (i in 0 until length)
            {
                // Char arithmetic wraps at 16 bits, so each char becomes (input + shift - key) mod
                // 65536; with shift 136 and key 56 the net change is +80.
                result[i] = (input[i] + shift)
                result[i] = result[i] - key
            }

            var buffer = result
            var j: Int
            // A left rotation moves the first `rotation` chars to the end. For length 4 and
            // rotation 3, [a,b,c,d] becomes [d,a,b,c]. Zero or a negative value skips this step,
            // and a rotation larger than length makes j negative so arraycopy throws.
            if (rotation > 0)
            {
                buffer = CharArray(length)
                // The copy is required because result is overwritten in place while the old order
                // is still read from buffer.
                System.arraycopy(result, 0, buffer, 0, length)
                j = length - rotation
                System.arraycopy(buffer, 0, result, j, rotation)
                System.arraycopy(buffer, rotation, result, 0, j)
                buffer = result
            }
            result = buffer
            // Reversal runs after rotation, so [d,a,b,c] becomes [c,b,a,d].
            if (reverse)
            {
                result = CharArray(length)
                for (k in 0 until length) result[k] = buffer[length - k - 1]
            }
            return result.let { String(it) }
        }
    }

    /**
     * The garbage collector calls this at a time it chooses, so the query is released only after
     * the loader becomes unreachable. With counterB at 1, counterA becomes 122.
     */
    protected fun finalize() {
        counterA = (counterB + 121) % 128
        transition.release()
    }
}
