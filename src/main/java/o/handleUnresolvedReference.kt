package o

/** The name CancellationSource extends: kotlinx.coroutines' Job. */
typealias handleUnresolvedReference = kotlinx.coroutines.Job
