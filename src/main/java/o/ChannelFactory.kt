/*
 * Declares a Flow that can be re-fused with a coroutine context, capacity and overflow policy, and
 * nests a ReLinker library loader backed by System.loadLibrary and System.load. The loader also
 * maps library names to file names and back, and reports the device's supported ABIs.
 */
package o

import android.os.Build

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import com.getkeepsafe.relinker.ReLinker

interface ChannelFactory<T> : Flow<T> {
    fun fuse(
            coroutineContext: CoroutineContext = EmptyCoroutineContext,
            capacity: Int = -3,
            onBufferOverflow: BufferOverflow = BufferOverflow.SUSPEND
    ): Flow<T>

    class Loader : ReLinker.LibraryLoader {

        override fun loadLibrary(library: String) {
            System.loadLibrary(library)
        }

        override fun loadPath(path: String) {
            System.load(path)
        }

        override fun mapLibraryName(library: String): String {
            return when {
                // Names already in file form pass through: "libfoo.so" stays as is, while "foo"
                // goes to System.mapLibraryName.
                library.startsWith("lib") && library.endsWith(".so") -> library
                else -> System.mapLibraryName(library)
            }
        }

        override fun unmapLibraryName(mappedLibraryName: String): String {
            // Undoes mapLibraryName: "libfoo.so" gives "foo".
            return mappedLibraryName.removePrefix("lib").removeSuffix(".so")
        }

        override fun supportedAbis(): Array<String>? {
            // Lollipop and later use SUPPORTED_ABIS when it is non-empty. Otherwise the legacy
            // CPU_ABI is returned, with CPU_ABI2 added only when it is non-empty.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && Build.SUPPORTED_ABIS.isNotEmpty()) {
                return Build.SUPPORTED_ABIS
            }

            if (Build.CPU_ABI2.isNullOrEmpty()) {
                return arrayOf(Build.CPU_ABI)
            }

            return arrayOf(Build.CPU_ABI, Build.CPU_ABI2)
        }

    }
}
