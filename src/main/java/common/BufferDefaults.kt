/*
 * Supplies the default channel buffer size, read once through SystemPropertyReader when the
 * companion first loads, so later property changes are ignored.
 */
package common

internal interface BufferDefaults<E : Any> : ChannelSender<E>, ChannelReceiver<E> {
    companion object DEFAULT {
        private val bufferSize = SystemPropertyReader.readInt(
            "kotlinx.coroutines.channels.defaultBuffer",
            64, 1, 2147483646 // Int.MAX_VALUE - 1
        )

        fun defaultBufferSize() = bufferSize
    }
}
