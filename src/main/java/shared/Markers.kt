package shared

private val conditionFalseMarker = SymbolValue("CONDITION_FALSE")

/**
 * Marker for a condition that evaluated to false.
 */
fun conditionFalse(): Any = conditionFalseMarker

private val listEmptyMarker = SymbolValue("LIST_EMPTY")

/**
 * Accepts a NodeWrapper, returning its node, or a ListNode itself; anything else throws
 * ClassCastException.
 */
internal fun Any.unwrapNode(): ListNode = (this as? NodeWrapper)?.node ?:
(this as ListNode)
