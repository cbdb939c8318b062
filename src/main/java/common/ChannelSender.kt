package common

/** Plain stand-in: a channel's sending side (BufferDefaults). */
internal interface ChannelSender<in E>

/** Plain stand-in: a channel's receiving side (BufferDefaults). */
internal interface ChannelReceiver<out E>
