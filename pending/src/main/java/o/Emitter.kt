package o

import kotlin.coroutines.CoroutineContext

class Emitter<T>(
    var target: EmitTarget<T>,
    context: CoroutineContext
) : ValueScope<T> {
    /**
     * Adds the main immediate dispatcher, so prepare then update run on it for every emitted
     * value.
     */
    private val dispatchContext: CoroutineContext = context + DispatcherHolder.main().immediate()
    override suspend fun emit(value: T) {
        // the target is prepared and updated on the dispatch context
        ContextSwitch.runIn(dispatchContext) {
            target.prepare()
            target.update(value)
        }

    }
}
