package shared

/** Plain stand-in: the debug-only checks that InlineList runs. */
internal object DebugChecks {
    fun perform() {}
}
