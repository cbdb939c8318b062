package o

/**
 * A viewport hint as GenerationalViewportHint reads it (paging's ViewportHint, internal in the served paging): the
 * presented items before ([presentedItemsBefore]) and after ([presentedItemsAfter]) the hinted position.
 */
open class ViewportHint(@JvmField val presentedItemsBefore: Int, @JvmField val presentedItemsAfter: Int)
