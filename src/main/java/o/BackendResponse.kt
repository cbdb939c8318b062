package o

/** Plain stand-in: a backend's answer; url is set when it redirects (CctRequestFactory). */
class BackendResponse(@JvmField val url: java.net.URL?)
