package common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pspdfkit.framework.dh

/**
 * Special FrameLayout that forwards recycle() calls to every child implementing dh.
 */
internal class RecyclableFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), dh {

    /**
     * Only direct children that implement dh are recycled. Deeper descendants are reached only if
     * their parent forwards the call.
     */
    override fun recycle() {
        val childCount = childCount
        for (i in 0 until childCount) {
            (getChildAt(i) as? dh)?.recycle()
        }
    }
}
