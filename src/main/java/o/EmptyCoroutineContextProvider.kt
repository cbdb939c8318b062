/*
 * Supplies an empty coroutine context through the provider's factoryConfig property, adding no
 * elements.
 */
package o

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

public object EmptyCoroutineContextProvider : CoroutineContextProvider {
    override val factoryConfig: CoroutineContext
        get() = EmptyCoroutineContext
}
