package shared

/** Plain stand-in: a node of a linked list, and a wrapper of one (Markers.unwrapNode). */
internal open class ListNode

internal class NodeWrapper(@JvmField val node: ListNode)
