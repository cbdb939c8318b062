package o

/**
 * The mode that PinContract.applyMode takes and gives back for a view; the contract names no
 * member of it.
 */
interface ViewMode
