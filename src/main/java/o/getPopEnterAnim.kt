package o

/** Plain stand-in: one slot's load state (LoadStateGroup); write.read() gives the idle state. */
class getPopEnterAnim private constructor(private val name: String) {
    override fun toString(): String = name

    class Defaults internal constructor() {
        private val idle = getPopEnterAnim("NotLoading")

        fun read(): getPopEnterAnim = idle
    }

    companion object {
        @JvmField
        val write = Defaults()
    }
}
