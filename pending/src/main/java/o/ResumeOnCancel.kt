/*
 * Resumes the stored continuation when invoked with a cause. It reads the inherited job's state,
 * and while that state is a _reportMissingSetter it lets it act on the job and reads again. It
 * then resumes with the exception held by a createKeyDeserializer state, or with the value
 * _deserializeWithErrorWrapping.RemoteActionCompatParcelizer takes from any other state.
 */
package o

import o._deserializeUsingPropertyBased
import o._deserializeWithErrorWrapping
import o._findCustomTreeNodeDeserializer
import o._reportMissingSetter
import o.createKeyDeserializer
import o.findKeyDeserializerFromAnnotation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class ResumeOnCancel<in T>(
    private val continuation: _findCustomTreeNodeDeserializer<T>
) : _deserializeUsingPropertyBased() {
    override fun invoke(cause: Throwable?) {
        write(cause)
    }

    override fun write(cause: Throwable?) {
        val job = job
        // Only a _reportMissingSetter state loops; any other state resumes the continuation once
        // and returns.
        while (true) {
            val currentState = job._state
            if (currentState is _reportMissingSetter) {
                currentState.write(job)
                continue
            }
            findKeyDeserializerFromAnnotation.IconCompatParcelizer()
            @Suppress("UNCHECKED_CAST")
            if (currentState is createKeyDeserializer) {
                continuation.resumeWithException(currentState.RemoteActionCompatParcelizer)
            } else {
                continuation.resume(_deserializeWithErrorWrapping.RemoteActionCompatParcelizer(currentState) as T)
            }
            return
        }
    }
}
