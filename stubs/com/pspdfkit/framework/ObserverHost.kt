package com.pspdfkit.framework

/**
 * Stand-in for the PDF library's internals (not served): the holder of observers that
 * ObserverNotifyAction tells to read, written from that caller alone.
 */
internal interface ObserverHost {
    val observers: Iterable<Observer>

    interface Observer {
        fun read()
    }
}
