package app

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.SendChannel

/** A producer's scope: sends go to [channel], in the coroutine of [scope] (kotlinx.coroutines' ProducerCoroutine). */
class ChannelProducer<T>(scope: CoroutineScope, override val channel: SendChannel<T>) :
    ProducerScope<T>, CoroutineScope by scope, SendChannel<T> by channel
