package o

/** Plain stand-in: the dispatcher that DispatchResumeTask resumes a continuation on. */
abstract class TaskDispatcher
