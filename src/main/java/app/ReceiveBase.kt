package app

/** Plain stand-in: a node of a channel's queue (ReceiveNode). */
internal abstract class ReceiveBase

/** Plain stand-in: what a receive node offers (ReceiveNode). */
internal interface ReceiveSource<in E> {
    val offerResult: Any
}

/** Plain stand-in: a receiver that a node enqueues (ReceiveNode). */
internal interface Receiver<T>

/** The result of a successful offer. */
internal val OFFER_SUCCESS: Any = Any()
