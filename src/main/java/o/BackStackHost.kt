package o

/** Plain stand-in: runs a block on its back stack (BackStackHelpers). */
interface BackStackHost {
    fun withBackStack(block: () -> Unit)
}

/** An entry of the back stack. */
interface BackStackEntry

/** Told of a back stack change. */
interface BackStackListener {
    fun onChanged(value: Any?)
}
