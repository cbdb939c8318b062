package common

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.pspdfkit.framework.Recyclable

/**
 * Special FrameLayout that forwards recycle() calls to every child implementing Recyclable.
 */
internal class RecyclableFrameLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr), Recyclable {

    /**
     * Only direct children that implement Recyclable are recycled. Deeper descendants are reached only if
     * their parent forwards the call.
     */
    override fun recycle() {
        val childCount = childCount
        for (i in 0 until childCount) {
            (getChildAt(i) as? Recyclable)?.recycle()
        }
    }
}
