/*
 * Adapts a SessionOpener to the AsyncTransform interface: transform ignores its input and opens a
 * session with the stored camera device and session config, which are set by the constructor or
 * the fields beforehand. The nested sequence and iterator walk a ViewGroup's children by index.
 */
package common

import android.hardware.camera2.CameraDevice
import android.view.View
import android.view.ViewGroup
import androidx.camera.core.impl.SessionConfig

class SessionOpenTransform : AsyncTransform {

    @JvmField var exclusive: SessionOpener? = null
    @JvmField var cameraDevice: CameraDevice? = null
    @JvmField var tintMode: SessionConfig? = null

    constructor(
        exclusive: SessionOpener?,
        cameraDevice: CameraDevice?,
        tintMode: SessionConfig?
    ) {
        this.exclusive = exclusive
        this.cameraDevice = cameraDevice
        this.tintMode = tintMode
    }

    constructor()

    @Throws(Exception::class)
    override fun transform(it: Any?): PendingResult {
        return exclusive!!.open(cameraDevice, tintMode)
    }

    class ChildViewSequence(private val group: ViewGroup) : Sequence<View> {
        override fun iterator(): Iterator<View> = ChildViewIterator(group)
    }

    class ChildViewIterator internal constructor(private val group: ViewGroup) : MutableIterator<View> {
        private var index = 0

        override fun hasNext(): Boolean = index < group.childCount

        override fun next(): View = group.getChildAt(index++) ?: throw IndexOutOfBoundsException()

        override fun remove() {
            // Steps the index back so that the next call to next returns the following child,
            // which shifts into the removed child's position.
            group.removeViewAt(--index)
        }
    }
}
