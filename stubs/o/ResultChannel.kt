package o

/**
 * Stand-in for a library's internals (not served): a channel of results, as o.NavDeepLinkRequest's
 * task holds its receiver; the task calls none of its members.
 */
interface ResultChannel {
    interface Receiver
}
