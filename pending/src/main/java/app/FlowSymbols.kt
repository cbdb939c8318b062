package app

object FlowSymbols {
    /**
     * JvmField exposes the symbol as a static field, with no getter.
     */
    @JvmField
    val RESUME_TOKEN: Symbol = Symbol("RESUME_TOKEN")
}
