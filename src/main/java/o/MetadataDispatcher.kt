package o

import java.util.concurrent.CopyOnWriteArrayList

/**
 * The listeners of a live stream's metadata (the app's ID3 tags) that hold no player themselves:
 * every VideoPlayer hands its metadata to them as well as to its own listeners.
 */
object MetadataDispatcher {
    @JvmStatic
    val listeners: MutableList<VideoPlayerListener> = CopyOnWriteArrayList()
}

/** The dispatcher, as a view model reaches it. */
fun metadataDispatcher(owner: Any?): MetadataDispatcher = MetadataDispatcher
