/*
 * Each function forwards its JSON string unchanged to one core.DbConverters method, so null and
 * malformed input behave as that method decides.
 */
package o

import com.prirero.android.domain.data.model.User
import core.DbConverters

/** The event columns' JSON read back (the event loaders): core.DbConverters' conversions. */
object EventConverters {
    @JvmStatic
    fun parseList(json: String?): List<String>? = DbConverters.toStringList(json)

    /**
     * Identical to parseList: both call toStringList.
     */
    @JvmStatic
    fun splitList(json: String?): List<String>? = DbConverters.toStringList(json)

    @JvmStatic
    fun parseMap(json: String?): Map<String, Any>? = DbConverters.toMap(json)

    @JvmStatic
    fun parseUser(json: String?): User? = DbConverters.toUser(json)
}

typealias Converters = EventConverters
