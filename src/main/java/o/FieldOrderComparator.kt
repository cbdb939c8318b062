/*
 * Orders name-to-Field pairs by their Field's natural ordering; any other element type fails the
 * cast.
 */
package o

import com.prirero.android.models.ActivationInfo
import kotlin.comparisons.compareValues

class FieldOrderComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int =
        compareValues(
            (a as Pair<String, ActivationInfo.Field>).second,
            (b as Pair<String, ActivationInfo.Field>).second
        )
}
