/*
 * Builds the pin_activation_evt analytics event from a login type, brand, state and optional error
 * code. It also provides a cursor mapper that groups metadata rows by id into a map the caller
 * passes in.
 */
package o

import android.database.Cursor
import com.prirero.android.models.ActivationInfo
import com.prirero.android.utils.analytics.properties.LoginProperty

class PinActivationEvent(type: ActivationInfo.Type, appBranding: String, state: LoginProperty.State, errorCode: Int?) :
    AnalyticsEvent("pin_activation_evt") {

    init {
        addProperty(LoginProperty().apply {
            this.type = type
            this.brand = appBranding
            this.state = state
            this.errorCode = errorCode
        })
    }

    class CursorGrouper(private val map: MutableMap<Long, MutableSet<EventStore.MetadataEntry>>) :
        EventStore.Mapper {

        /**
         * Column 0 holds the id and columns 1 and 2 hold the entry's two strings. The method
         * returns null because its output goes into the caller's map.
         */
        override fun apply(cursorObject: Any?): Any? = (cursorObject as Cursor).run {
            while (moveToNext()) {
                val id = getLong(0)
                val event: MutableSet<EventStore.MetadataEntry>? = this@CursorGrouper.map[id]
                // The first row for an id creates its set, and later rows add to it. For rows
                // (5,a,b), (5,c,d) and (7,e,f), map[5] receives two entries and map[7] receives
                // one.
                if (event == null) {
                    val mutableListOf = HashSet<EventStore.MetadataEntry>()
                    this@CursorGrouper.map[id] = mutableListOf
                }

                this@CursorGrouper.map[id]!!.add(
                    EventStore.MetadataEntry(
                        getString(1),
                        getString(2)
                    )
                )
            }
            null
        }
    }
}
