package o

/** Plain stand-in: a transport request to a URL, with its extras and tag (CctRequestFactory). */
class TransportRequest(@JvmField val url: java.net.URL, @JvmField val extras: Any?, @JvmField val tag: String?)
