package o

import kotlin.coroutines.CoroutineContext

/** Supplies a coroutine context (EmptyCoroutineContextProvider supplies an empty one). */
public interface CoroutineContextProvider {
    val factoryConfig: CoroutineContext
}
