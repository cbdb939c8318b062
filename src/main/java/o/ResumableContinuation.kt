package o

/** Plain stand-in: a continuation resumed in place on a dispatcher (DispatchResumeTask). */
interface ResumableContinuation<in T> {
    fun resumeUndispatched(dispatcher: TaskDispatcher, value: T)
}
