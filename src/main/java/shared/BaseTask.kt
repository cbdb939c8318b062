package shared

/** Plain stand-in: a task's base (EventCleanup). */
internal abstract class BaseTask
