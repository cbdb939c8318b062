package o

/** Plain stand-in: a node of a job's completion handlers (ExceptionCallback). */
abstract class CallbackNode
