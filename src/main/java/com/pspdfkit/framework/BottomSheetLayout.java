/*
 * Hosts a single content view as a bottom sheet and decides its height on each measure pass. The
 * height comes from an explicit target height, set by dragging a handle inside the content or by a
 * restored saved state, or else from the content's suggested height. Either way it is bounded by a
 * minimum and a maximum built from attribute heights, an extra offset and the content's own
 * limits. A small state field (hidden, collapsed, dragging, expanded) gates animations, flings and
 * whether the current height is frozen for non-resizable content. Only the target height survives
 * instance-state saving, and it is reapplied after layout once both a saved state and a content
 * view exist.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Parcel;
import android.os.Parcelable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.pspdfkit.framework.views.utils.GestureHelper;
import com.prirero.gocab17.R;

import androidx.core.view.ViewCompat;

/**
 * Bottom sheet container that sizes itself to its content view.
 * <p>
 * This class:
 * <p>
 * 1) limits the bottom sheet height to a set of custom bounds;
 * 2) matches the sheet's height to the height suggested by its content;
 * 3) animates height adjustments;
 * 4) allows setting a target height, which resizes the sheet bounded by min/max.
 */
public class BottomSheetLayout<V extends View & ResizableContent> extends ViewGroup {

    /**
     * Values stored in state; entering STATE_EXPANDED also captures the current height into
     * stateHeight, and STATE_HIDDEN makes flings ignored.
     */
    private static final int STATE_HIDDEN = 4;

    private static final int STATE_COLLAPSED = 3;

    private static final int STATE_DRAGGING = 2;

    private static final int STATE_EXPANDED = 1;

    /** A set of hook callbacks for outside world. */
    public interface StateListener {

        /** Called on explicit {@link #showCollapsed()}. */
        void onShow(BottomSheetLayout bottomSheetLayout);

        /** Called on explicit {@link #hide()}. */
        void onHide(BottomSheetLayout bottomSheetLayout);
    }

    /**
     * Base of the minimum height in pixels (attribute index 4, default 100dp); getMinHeight adds
     * maximumHeightOffset to it.
     */
    private int collapsedHeight;

    /**
     * Base of the maximum height (attribute index 2, default 400dp); getMaxHeight adds
     * maximumHeightOffset and caps it by the content's maximum height.
     */
    private int expandedHeight;

    /**
     * Extra pixels added to both base heights; changing it shifts a custom targetHeight by the
     * same difference.
     */
    private int maximumHeightOffset;

    private boolean retainMaxHeight;

    /**
     * Largest maximum seen since the last reset; getMaxHeight only ever raises it, so the maximum
     * does not shrink when the content's maximum drops, until setContentView or
     * setMaximumHeightOffset sets it back to zero.
     */
    private int highestHeight;

    /**
     * Size from the last height measure spec; before the first measure with content it is
     * MAX_VALUE, so getMaxHeight is not capped by it.
     */
    private int availableHeight = Integer.MAX_VALUE;

    /**
     * MAX_VALUE means no target, and onMeasure then sizes from the content's suggested height
     * instead.
     */
    private int targetHeight = Integer.MAX_VALUE;

    private int state = STATE_HIDDEN;

    /**
     * When false and stateHeight is nonzero, min and max both return stateHeight, pinning the
     * sheet at the height it had when last marked expanded.
     */
    private boolean resizable;

    /**
     * Zero means no height recorded, which getMinHeight and getMaxHeight treat as not pinned.
     */
    private int stateHeight;

    private HeightAnimator heightAnimator = new HeightAnimator(this);

    private StateListener callback;

    private V contentView;

    /**
     * Drag origin captured at ACTION_DOWN together with touchStartHeight, used to compute deltas
     * and to shift later events.
     */
    private float touchStartY;

    private int touchStartHeight;

    /**
     * Created lazily on the first drag event and reused for the rest of the view's life.
     */
    private GestureHelper gestureHelper;

    /**
     * Inputs of the previous suggested-height pass; a height animation is posted only when the
     * available height is unchanged, so a parent resize changes the height without animating.
     */
    private int lastAvailableHeight = 0;

    private int lastMeasuredHeight = 0;

    private SavedState pendingSavedState;

    public BottomSheetLayout(final Context context) {
        super(context);
        initFromAttributes();
    }

    /**
     * Applies the pending saved state if a content view is present, then drops the pending state.
     */
    private void applyPendingSavedState() {
        if (contentView != null && pendingSavedState != null) {
            // Only a differing target is applied; passing dragging false clamps it strictly into
            // min..max with no overshoot.
            if (pendingSavedState.savedTargetHeight != targetHeight) {
                setTargetHeight(pendingSavedState.savedTargetHeight, false);
            }
        }
        // Cleared whether or not it was applied, so each saved state is used at most once.
        pendingSavedState = null;
    }

    private void settleOpen() {
        heightAnimator.animateShow();
    }

    /** {@link #targetHeight} is not taken into account. */
    private int getMaxHeight() {
        int contentMaxHeight = 0;
        // Non-resizable content with a recorded height is pinned at that height.
        if (!resizable && stateHeight != 0) {
            return stateHeight;
        }
        if (contentView != null) {
            contentMaxHeight = ((ResizableContent)contentView).getMaximumHeight();
        }
        // Side effect: raises highestHeight. E.g. expanded 1050, offset 0, content maximum 800,
        // available 700: highestHeight becomes at least 800 and the method returns 700.
        highestHeight = Math.max(highestHeight,
                Math.min(expandedHeight + maximumHeightOffset, contentMaxHeight));
        return Math.min(highestHeight, availableHeight);
    }

    private int getMinHeight() {
        int contentMinHeight = 0;
        if (!resizable && stateHeight != 0) {
            return stateHeight;
        }
        if (contentView != null) {
            contentMinHeight = ((ResizableContent)contentView).getMinimumHeight();
        }
        // The minimum never exceeds the maximum: collapsed 262 plus offset 0 against content
        // minimum 300 gives 300, which stays 300 under a max of 700 but becomes 250 under a max of
        // 250.
        return Math.min(Math.max(collapsedHeight + maximumHeightOffset, contentMinHeight),
                getMaxHeight());
    }

    /**
     * Schedules restoring the bottom sheet state. Makes sure that there's a pending save state
     * to be restored and a content view present; otherwise this method is a no-op.
     */
    private void scheduleRestoreState() {
        if (pendingSavedState != null && contentView != null) {
            // Needs both the saved state and the content view, so onRestoreInstanceState and
            // setContentView can arrive in either order and whichever comes second schedules the
            // restore.
            ResourceUtils.runOnLayout(BottomSheetLayout.this, () -> applyPendingSavedState());
        }
    }

    private void setState(final int state) {
        this.state = state;
        if (state == STATE_EXPANDED) {
            // getHeight is the laid-out height at this moment, so entering this state before the
            // first layout records zero, which means no pinning.
            stateHeight = getHeight();
        }
    }

    @Override
    protected void onLayout(final boolean changed, final int l, final int t, final int r, final int b) {
        // Content is placed at the top-left at its measured size; the sheet's own bounds are not
        // used.
        if (contentView != null)
            contentView.layout(0, 0, contentView.getMeasuredWidth(), contentView.getMeasuredHeight());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, final int heightMeasureSpec) {
        final int availableWidth = MeasureSpec.getSize(widthMeasureSpec);
        final View parent = (View)getParent();
        // The width is narrowed to the parent's current width when the spec offers more, keeping
        // the spec's mode.
        if (parent != null && parent.getWidth() < availableWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.getMode(widthMeasureSpec));

        }
        if (contentView == null) {
            setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                    getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
            return;
        }

        // Stored before getMaxHeight runs below, so this pass's maximum is capped by this pass's
        // available height.
        availableHeight = MeasureSpec.getSize(heightMeasureSpec);
        final int minimalHeight = 0;
        // The 50 px slack equals the overshoot setTargetHeight allows while dragging, so a dragged
        // target above the maximum can still be measured.
        final int maximalHeight = getMaxHeight() + 50;
        // E.g. available 2000 with maximum 700 gives 750; available 600 gives 600.
        final int clampedAvailableHeight = MiscUtils.clampInt(availableHeight,
                minimalHeight, maximalHeight);
        int contentHeight = availableHeight;
        // An explicit target takes priority: the content is measured exactly at the target limited
        // to 0..clampedAvailableHeight, and the sheet uses whatever height the content then
        // reports.
        if (targetHeight != Integer.MAX_VALUE) {
            contentHeight = MiscUtils.clampInt(targetHeight, 0, clampedAvailableHeight);
            contentView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(contentHeight, MeasureSpec.EXACTLY));
            contentHeight = contentView.getMeasuredHeight();
        } else {
            contentView.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(clampedAvailableHeight, MeasureSpec.AT_MOST));
            // The first measure pass only lets the content compute its suggested height; the height
            // measured there is discarded in favour of the clamped suggested height.
            final int suggestedHeight = ((ResizableContent) contentView).getSuggestedHeight();
            // E.g. suggested 1200, min 300, max 700, clamped available 750 gives 700; suggested
            // 100 gives 300.
            final int boundedHeight = MiscUtils.clampInt(suggestedHeight, getMinHeight(), Math.min(getMaxHeight(), clampedAvailableHeight));
            // The content is never measured shorter than the sheet's previous measured height, so
            // while shrinking it keeps its old height until the animation catches up.
            contentView.measure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(Math.max(boundedHeight, getMeasuredHeight()), MeasureSpec.EXACTLY));
            contentHeight = boundedHeight;
            if (state == STATE_EXPANDED && lastAvailableHeight == clampedAvailableHeight &&
                    (lastMeasuredHeight != boundedHeight ||
                            contentView.getMeasuredHeight() != boundedHeight)) {
                // Animate the height change while the sheet is fully shown.
                postAnimateHeight(getHeight(), boundedHeight);
                // Reports the content's measured height, at least the previous sheet height, so
                // the posted animation starts from the current size instead of jumping.
                contentHeight = contentView.getMeasuredHeight();
            }
            lastMeasuredHeight = boundedHeight;
            lastAvailableHeight = clampedAvailableHeight;
        }
        // The final height is never below the view's suggested minimum height.
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                Math.max(contentHeight, getSuggestedMinimumHeight()));
    }

    @Override
    protected void onRestoreInstanceState(final Parcelable state) {
        if (!(state instanceof SavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }
        final SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Kept pending because the content view may not be set yet; setContentView schedules it
        // later in that case.
        pendingSavedState = savedState;
        scheduleRestoreState();
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        final SavedState state = new SavedState(super.onSaveInstanceState());
        // Only the target height is persisted; MAX_VALUE is stored as is for the no-target case.
        state.savedTargetHeight = targetHeight;
        return state;
    }

    public void setCallback(final StateListener callback) {
        this.callback = callback;
    }

    public void setContentView(final V view) {
        contentView = view;
        // Every per-content layout value is reset, so the new content is sized from scratch and
        // any previous target height is dropped.
        removeAllViews();
        highestHeight = 0;
        maximumHeightOffset = 0;
        lastAvailableHeight = 0;
        lastMeasuredHeight = 0;
        stateHeight = 0;
        targetHeight = Integer.MAX_VALUE;
        resizable = contentView != null && contentView.isResizable();
        // Zeroing the measured size removes the floor that onMeasure's suggested-height branch
        // takes from getMeasuredHeight, so the old content's height does not carry over.
        setMeasuredDimension(0, 0);
        addView(view);
        // Drag-to-resize works only if the content contains a view with this id; touches on it go
        // to onDragTouch.
        final View dragToResizeView = view.findViewById(R.id.pspdf__bottom_sheet_drag_to_resize_view);
        if (dragToResizeView != null) {
            dragToResizeView.setOnTouchListener((v, event)->onDragTouch(v,event));
        }
        // Ensure pending saved state is restored, now that a content view is set.
        scheduleRestoreState();
    }

    public void setMaximumHeightOffset(final int maximumHeightOffset) {
        if (this.maximumHeightOffset == maximumHeightOffset) {
            return;
        }
        // Take the difference to maintain offset also for custom targetHeight.
        if (targetHeight != Integer.MAX_VALUE) {
            // E.g. target 600 with the offset going from 0 to 48 gives a target of 648.
            targetHeight += maximumHeightOffset - this.maximumHeightOffset;
        }
        this.maximumHeightOffset = maximumHeightOffset;
        // Reset previous layout data so that the next measure call recomputes the sheet heights.
        highestHeight = 0;
        lastMeasuredHeight = 0;
        lastAvailableHeight = 0;
        requestLayout();
    }

    /**
     * The value becomes the floor that onMeasure's suggested-height branch uses when measuring the
     * content.
     */
    void setMeasuredHeight(final int height) {
        setMeasuredDimension(getMeasuredWidth(), height);
        requestLayout();
    }

    public void setRetainMaxHeight(final boolean retainMaxHeight) {
        this.retainMaxHeight = retainMaxHeight;
    }

    private void initFromAttributes() {
        final Context context = getContext();
        final TypedArray attributes = StyleUtils.obtainBottomSheetAttributes(context);
        // Indices: 4 = collapsed height, 2 = expanded height, 3 = maximum width.
        collapsedHeight = attributes.getDimensionPixelSize(4,
                ResourceUtils.dpToPx(context, 100));
        expandedHeight = attributes.getDimensionPixelSize(2,
                ResourceUtils.dpToPx(context, 400));
        final int maxWidth = attributes.getDimensionPixelSize(3,
                ResourceUtils.dpToPx(context, 480));
        // The background color is read before recycle, which ends use of the attribute array.
        final int backgroundColor = attributes.getColor(R.styleable.pspdf__BottomSheet_pspdf__backgroundColor,
                Color.WHITE);
        attributes.recycle();

        final int screenWidth = getResources().getDisplayMetrics().widthPixels;

        ViewCompat.setElevation(this, ResourceUtils.dpToPx(context, 16));
        // Use simple background when the sheet occupies the full width.
        if (screenWidth < maxWidth) {
            setBackgroundColor(backgroundColor);
        } else {
            final int cornerRadius = getResources().getDimensionPixelSize(2131165726);
            // Eight radii as x/y pairs per corner: the two top corners use the dimension plus 2
            // px, and the two bottom corners stay square.
            final float[] radii = new float[]{
                    cornerRadius + 2, cornerRadius + 2,
                    cornerRadius + 2, cornerRadius + 2,
                    0, 0,
                    0, 0
            };
            ResourceUtils.setRoundedBackground(this, backgroundColor, radii);
        }
        // Cap the sheet width on wide screens.
        final int cappedWidth = screenWidth < maxWidth ? LayoutParams.MATCH_PARENT : maxWidth;
        // The sheet sits at the bottom, centred, and wraps its content's height.
        setLayoutParams(new FrameLayout.LayoutParams(cappedWidth, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        // Registering a click listener makes the sheet consume taps, so they do not reach views
        // beneath it.
        setOnClickListener(BottomSheetLayout::onContentClicked);
        setId(R.id.pspdf__bottom_sheet_layout);
    }

    public void setExpanded(final boolean expanded) {
        // Any running height animation is stopped before the state changes.
        heightAnimator.cancel();
        if (expanded) {
            setState(STATE_COLLAPSED);
            heightAnimator.animateHide();
        } else {
            hide();
        }
    }

    /**
     * The animated path marks the sheet collapsed and starts the open animation after layout, when
     * a height exists; the direct path marks it expanded and notifies onShow.
     */
    public void show(final boolean animated) {
        setVisibility(VISIBLE);
        if (animated) {
            setState(STATE_COLLAPSED);
            ResourceUtils.runOnLayout(BottomSheetLayout.this, () -> settleOpen());
        } else {
            showCollapsed();
        }
    }

    /** Transitions bottom sheet state to hidden. */
    void hide() {
        // The state changes and the view is removed from layout before the animation is cancelled
        // and listeners are notified.
        setState(STATE_HIDDEN);
        setVisibility(View.GONE);
        heightAnimator.cancel();
        if (callback != null) {
            callback.onHide(this);
        }
    }

    void showCollapsed() {
        setState(STATE_EXPANDED);
        setTranslationY(0);
        if (callback != null) {
            callback.onShow(this);
        }
    }

    private boolean onDragTouch(final View v, final MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // Remember where the drag started.
            touchStartY = event.getY();
            touchStartHeight = getHeight();
            setState(STATE_DRAGGING);
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP
                || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            // Collapses only below half the minimum: with a minimum of 300, a height of 149
            // collapses and 150 does not, and only when a callback is set.
            final boolean collapse = getHeight() < getMinHeight() * 0.5f;
            // On release, a pending target is compared with the bounds instead of the current
            // height, because the layout may lag behind it.
            final int releaseHeight = targetHeight == Integer.MAX_VALUE ? getHeight() : targetHeight;
            if (collapse && callback != null) {
                setExpanded(true);
            } else if (releaseHeight < getMinHeight()) {
                heightAnimator.animateHeight(releaseHeight, getMinHeight());
            } else if (releaseHeight > getMaxHeight()) {
                heightAnimator.animateHeight(releaseHeight, getMaxHeight());
            } else {
                setState(STATE_EXPANDED);
            }
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // Positive when dragging down: a 40 px drag on a 500 px sheet sets a target of 460,
            // clamped between 0 and 50 px over the maximum.
            final float yDelta = event.getY() - touchStartY;
            setTargetHeight((int)(getMeasuredHeight() - yDelta), true);
            // Compensate the event position for the height change since the drag started.
            event.offsetLocation(0, touchStartHeight - getHeight());
        }
        // Let flings adjust the sheet as well.
        if (gestureHelper == null) {
            gestureHelper = new GestureHelper(getContext(), new GestureListener());
        }
        gestureHelper.onTouchEvent(event);
        // Consuming every event keeps the whole gesture on the handle.
        return true;
    }

    /**
     * Takes {@link #maximumHeightOffset} and {@link #collapsedHeight} into account. While dragging,
     * the height may go below the minimum and slightly above the maximum.
     */
    private void setTargetHeight(final int height, final boolean dragging) {
        // E.g. min 300, max 700: while dragging 900 becomes 750 and 100 stays 100; otherwise they
        // become 700 and 300.
        targetHeight = MiscUtils.clampInt(height, dragging ? 0 : getMinHeight(), getMaxHeight() + (dragging ? 50 : 0));
        requestLayout();
    }

    void setTargetHeight(final int height) {
        // Callers of this overload get the loose dragging bounds.
        setTargetHeight(height, true);
    }

    private static void onContentClicked(View v) {
        // This is only an event eater.
    }

    private void postAnimateHeight(final int fromHeight, final int toHeight) {
        // Skipped when the sheet has not been laid out yet (height zero) or the height does not
        // change.
        if (fromHeight != 0 && fromHeight != toHeight) {
            ResourceUtils.runOnLayout(BottomSheetLayout.this, new Runnable() {
                @Override
                public void run() {
                    animateHeight(fromHeight, toHeight);
                }
            });
        }
    }

    private void animateHeight(int fromHeight, int toHeight) {
        // Checked again when the posted task runs, since a drag or hide may have changed the state
        // meanwhile.
        if (state == STATE_EXPANDED) {
            heightAnimator.animateHeightChange(fromHeight, toHeight, retainMaxHeight);
        }
    }

    void markCollapsed() {
        setState(STATE_COLLAPSED);
    }

    void markExpanded() {
        setState(STATE_EXPANDED);
    }

    private class GestureListener extends GestureHelper.SimpleGestureListener {
        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // Ignore flings while hidden or when they are too slow.
            if (state != STATE_HIDDEN && !(Math.abs(velocityY) < 1000)) {
                // A positive velocity is a downward fling, which shrinks the sheet to its minimum
                // or, when already there, may collapse it.
                if (velocityY > 0) {
                    if (getHeight() > getMinHeight()) {
                        heightAnimator.animateHeight(getHeight(), getMinHeight());
                    } else if (targetHeight - velocityY * 0.1f < getMinHeight() * 0.5f) {
                        setExpanded(true);
                    }
                } else if (getHeight() < getMaxHeight()) {
                    heightAnimator.animateHeight(getHeight(), getMaxHeight());
                }
                return true;
            }
            return false;
        }
    }

    /**
     * SavedState with added targetHeight member.
     */
    static class SavedState extends BaseSavedState {

        /**
         * Required by Parcelable so the framework can rebuild this state from a parcel.
         */
        public static final Parcelable.Creator<SavedState> CREATOR = new Parcelable.Creator<SavedState>() {
            @Override
            public SavedState createFromParcel(Parcel in) {
                return new SavedState(in);
            }

            @Override
            public SavedState[] newArray(int size) {
                return new SavedState[size];
            }
        };

        int savedTargetHeight;

        SavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // Written after the superclass data, in the same order the parcel constructor reads it
            // back.
            dest.writeInt(savedTargetHeight);
        }

        SavedState(Parcel source) {
            super(source);
            savedTargetHeight = source.readInt();
        }
    }
}
