package o

/** What the node's fetch continuations (o.ReflectiveAudioFetchContinuation) run their requests on. */
class RequestManager(@JvmField val client: LiveStreamRepository)
