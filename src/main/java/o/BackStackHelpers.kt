/*
 * Wraps a suspend function so that, before running it, it calls onChanged(null) inside
 * withBackStack.
 */
package o

fun BackStackHost.runWithBackStack(function: suspend (BackStackEntry) -> Unit): suspend (BackStackEntry) -> Unit = { nav ->
    withBackStack {
        (nav as BackStackListener).onChanged(null)
    }

    function.invoke(nav)
}
