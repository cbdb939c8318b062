/*
 * Detaches a LiveData source at most once. IconCompatParcelizer launches a coroutine that calls
 * the companion's RemoteActionCompatParcelizer. That method looks up the entry stored in read for
 * the held LiveData, calls back on it when one is present, and then sets write.
 */
package o

import androidx.lifecycle.LiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class EmittedSource() : findMapFallback {
    private lateinit var AudioAttributesCompatParcelizer: LiveData<out Any?>
    /**
     * Both lateinit fields must be assigned before IconCompatParcelizer runs, or the coroutine
     * throws when it reads them.
     */
    private lateinit var read: setOnScrollChangeListener<out Any?>

    private var write = false

    override fun IconCompatParcelizer() {
        CoroutineScope(findCollectionFallback.write().write())
            .launch { RemoteActionCompatParcelizer(this@EmittedSource) }
    }

    companion object {
        @JvmStatic
        fun RemoteActionCompatParcelizer(provider: EmittedSource) {
            if (!provider.write) {
                //Detach the source only once
                val source = provider.read.`MediaBrowserCompat$CustomActionResultReceiver`
                    .AudioAttributesCompatParcelizer(provider.AudioAttributesCompatParcelizer) as setOnScrollChangeListener.write<*>?
                if (source != null) {
                    source.read.IconCompatParcelizer(source)
                }
                provider.write = true
            }
        }
    }
}
