/*
 * Snaps a RecyclerView so that the eligible item nearest the middle of the horizontal usable space
 * settles there. findSnapView picks that child and calculateDistanceToFinalSnap returns the x
 * offset to move it. findTargetSnapPosition chooses an adapter position after a fling. All three
 * measure through the cached horizontal OrientationHelper returned by distanceToCenter, and all
 * skip children whose holders isEligibleHolder rejects. attachToRecyclerView must have stored a
 * non-null RecyclerView before the first two lookups run, since the holder lookup dereferences it.
 */
package app

import android.graphics.PointF
import android.view.View
import androidx.recyclerview.widget.OrientationHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

class CenterSnapHelper : SnapHelper() {
    private var horizontalHelper: OrientationHelper? = null
    private var recyclerView: RecyclerView? = null

    override fun attachToRecyclerView(recyclerView: RecyclerView?) {
        super.attachToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Returns null when there are no children or no eligible child. For example, padding 16 and
     * total space 1000 put the middle at 516. A child starting at 400 and 200 wide has its center
     * at 500, a distance of 16. On a tie the earlier child wins because the comparison is strict.
     */
    override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
        if (layoutManager == null) {
            return null
        }
        if (layoutManager.childCount == 0) {
            return null
        }
        val helper = this.distanceToCenter(layoutManager)
        val center: Int = helper.startAfterPadding + helper.totalSpace / 2

        var minDistance = Integer.MAX_VALUE
        var closestView: View? = null
        val childCount = layoutManager.childCount

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child != null) {
                val holder = this.recyclerView!!.findContainingViewHolder(child)
                if (this.isEligibleHolder(holder)) {
                    val childStart =
                        helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
                    val distance = Math.abs(childStart - center)
                    if (distance < minDistance) {
                        minDistance = distance
                        closestView = child
                    }
                }
            }
        }

        return closestView
    }

    override fun calculateDistanceToFinalSnap(
        layoutManager: RecyclerView.LayoutManager,
        targetView: View
    ): IntArray {
        val helper = this.distanceToCenter(layoutManager)
        // x is the gap from the target's center to the center of the usable space; y is always 0.
        return intArrayOf(
            helper.getDecoratedStart(targetView) + helper.getDecoratedMeasurement(targetView) / 2 -
                (helper.startAfterPadding + helper.totalSpace / 2),
            0
        )
    }

    /**
     * Tracks the nearest eligible center at or before the middle and the nearest at or after it. A
     * child exactly at the middle counts for both.
     */
    override fun findTargetSnapPosition(
        layoutManager: RecyclerView.LayoutManager?,
        velocityX: Int,
        velocityY: Int
    ): Int {
        if (layoutManager == null) {
            return -1
        }
        val itemCount = layoutManager.itemCount
        if (itemCount == 0) {
            return -1
        }

        val helper = this.distanceToCenter(layoutManager)
        val center = helper.startAfterPadding + helper.totalSpace / 2

        var maxNegativeDistance = Integer.MIN_VALUE
        var maxNegativeView: View? = null

        var minPositiveDistance = Integer.MAX_VALUE
        var minPositiveView: View? = null

        val childCount = layoutManager.childCount

        for (i in 0 until childCount) {
            val child = layoutManager.getChildAt(i)
            if (child != null) {
                val holder = this.recyclerView!!.findContainingViewHolder(child)
                if (this.isEligibleHolder(holder)) {
                    val childStart =
                        helper.getDecoratedStart(child) + helper.getDecoratedMeasurement(child) / 2
                    val distance = childStart - center
                    // This range accepts only distances at or below zero that are larger than the
                    // best so far, which keeps the closest child before the middle.
                    if (distance in (maxNegativeDistance + 1)..0) {
                        maxNegativeDistance = distance
                        maxNegativeView = child
                    }

                    if (distance >= 0 && distance < minPositiveDistance) {
                        minPositiveDistance = distance
                        minPositiveView = child
                    }
                }
            }
        }

        // True for positive velocity along the horizontal axis, or along the vertical axis when
        // the layout manager cannot scroll horizontally. True selects the view after the middle
        // and false the view before it.
        val canScroll =
            if (layoutManager.canScrollHorizontally()) velocityX > 0 else velocityY > 0

        if (canScroll && minPositiveView != null) {
            return layoutManager.getPosition(minPositiveView)
        } else if (!canScroll && maxNegativeView != null) {
            return layoutManager.getPosition(maxNegativeView)
        } else {
            // When the preferred side has no eligible view, the other side's view is used and
            // stepped by one position. For example, with canScroll true, nothing after the middle,
            // and the before view at position 5 in a non-reversed layout, the target becomes 6.
            val targetView = if (canScroll) maxNegativeView else minPositiveView
            if (targetView == null) {
                return -1
            } else {
                var targetPosition = layoutManager.getPosition(targetView)
                val vectorForEnd: PointF?
                val reverseLayout: Boolean
                if (layoutManager is RecyclerView.SmoothScroller.ScrollVectorProvider) {
                    vectorForEnd =
                        (layoutManager as RecyclerView.SmoothScroller.ScrollVectorProvider).computeScrollVectorForPosition(
                            layoutManager.getItemCount() - 1
                        )
                    // A vector toward the last item with a negative component counts as a reversed
                    // layout. A null vector counts as not reversed.
                    reverseLayout =
                        vectorForEnd != null && (vectorForEnd.x < 0.0f || vectorForEnd.y < 0.0f)
                } else {
                    reverseLayout = false
                }

                if (reverseLayout == canScroll) {
                    targetPosition--
                } else {
                    targetPosition++
                }

                // A step past either end yields -1, RecyclerView's NO_POSITION, so no fling target
                // is given.
                return if (targetPosition in 0 until itemCount) targetPosition else -1
            }
        }
    }

    /**
     * A PasswordHolder always qualifies. A ModifierHolder qualifies only with a non-null modifier
     * that is not hidden, and any other or null holder is ignored by every snap calculation.
     */
    private fun isEligibleHolder(holder: RecyclerView.ViewHolder?): Boolean {
        if (holder is PasswordAdapter.PasswordHolder) {
            return true
        } else if (holder is ModifierAdapter.ModifierHolder) {
            val modifier = holder.modifier
            return modifier != null && !modifier.isHidden
        } else {
            return false
        }
    }

    /**
     * Always returns a horizontal helper. It is rebuilt only when the layout manager differs from
     * the one it was made for.
     */
    private fun distanceToCenter(layoutManager: RecyclerView.LayoutManager): OrientationHelper {
        if (horizontalHelper == null || horizontalHelper!!.layoutManager != layoutManager) {
            horizontalHelper = OrientationHelper.createHorizontalHelper(layoutManager)
        }

        return horizontalHelper!!
    }
}
