/*
 * Orders (name, field) pairs by their field alone, ignoring the name; loadForm uses it to sort
 * form fields.
 */
package shared

import com.prirero.android.models.ActivationInfo

class FieldPairComparator<T> : Comparator<T> {
    override fun compare(a: T, b: T): Int = compareValues((a as Pair<String, ActivationInfo.Field>).second, (b as Pair<String, ActivationInfo.Field>).second)
}
