package o

/** Answers of an event node, as o.ApiService names them; no caller reads a member yet. */
class NodeResults {
    /** The node's answer to a posted request (ApiService.fetchNodeInfo). */
    class PostResult
}
