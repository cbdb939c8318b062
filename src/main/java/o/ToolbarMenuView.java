/*
 * Lays out contextual toolbar items as a padded strip. The strip is horizontal when the view is at
 * least as wide as it is tall, and vertical otherwise. setMenuItems splits the given items into
 * start and end groups, makes them children and leaves them at scale zero; the nested
 * FadeAnimationSubscriber later scales a list of items in or out and completes a Completable when
 * all of them finish. onMeasure sizes the strip from the child count, onLayout places start items
 * from the near edge and end items from the far edge, and updateBackground picks the background
 * and each item's submenu indicator from the parent's docking position.
 */
package o;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableOnSubscribe;

import com.pspdfkit.framework.ViewerUtils;
import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.framework.vf;
import androidx.core.view.ViewCompat;
import androidx.core.view.ViewPropertyAnimatorCompat;
import androidx.core.view.ViewPropertyAnimatorListener;
import androidx.core.view.ViewPropertyAnimatorListenerAdapter;

import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;
import com.pspdfkit.ui.toolbar.ToolbarCoordinatorLayout;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Every child is expected to be a ContextualToolbarMenuItem: onMeasure casts each child and throws
 * ClassCastException otherwise.
 */
public final class ToolbarMenuView extends ViewGroup {
    /**
     * Color applied by updateBackground when the view is not a submenu; the constructors set a
     * fixed default that setBackgroundColor replaces.
     */
    private int backgroundColor;
    private int closeButtonSize;

    /**
     * Items whose position is not START, kept in list order; onLayout places the last one nearest
     * the far edge.
     */
    private List<ContextualToolbarMenuItem> endItems;
    /**
     * Set by setMenuItems when any item has the close-button id; it makes getTotalLength reserve
     * one close-button slot instead of a regular one.
     */
    private boolean hasCloseButton;
    private int itemSize;
    /**
     * When true the background is transparent and getPadding always returns the padded value.
     */
    private boolean isSubmenu;
    /**
     * Items with Position.START, laid out from the near edge in list order.
     */
    private List<ContextualToolbarMenuItem> startItems;

    public ToolbarMenuView(Context context) {
        super(context);
        this.startItems = new ArrayList<>(2);
        this.endItems = new ArrayList<>(6);
        // Default color until setBackgroundColor is called; the zero sizes below are overwritten
        // straight away.
        this.backgroundColor = -16776961;
        this.isSubmenu = false;
        this.itemSize = 0;
        this.closeButtonSize = 0;
        // Regular items and the close button get separate slot sizes, from ViewerUtils.a with 48 and 56.
        this.itemSize = ResourceUtils.dpToPx(context, 48);
        this.closeButtonSize = ResourceUtils.dpToPx(context, 56);
    }

    public ToolbarMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.startItems = new ArrayList<>(2);
        this.endItems = new ArrayList<>(6);
        this.backgroundColor = -16776961;
        this.isSubmenu = false;
        this.itemSize = 0;
        this.closeButtonSize = 0;
        this.itemSize = ResourceUtils.dpToPx(context, 48);
        this.closeButtonSize = ResourceUtils.dpToPx(context, 56);
    }

    public ToolbarMenuView(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.startItems = new ArrayList<>(2);
        this.endItems = new ArrayList<>(6);
        this.backgroundColor = -16776961;
        this.isSubmenu = false;
        this.itemSize = 0;
        this.closeButtonSize = 0;
        this.itemSize = ResourceUtils.dpToPx(context, 48);
        this.closeButtonSize = ResourceUtils.dpToPx(context, 56);
    }

    /**
     * Falls back to TOP when the parent gives no position; for a ContextualToolbar a non-null
     * dragPosition wins over read.
     */
    private ToolbarCoordinatorLayout.LayoutParams.Position getPosition() {
        ToolbarCoordinatorLayout.LayoutParams.Position position = ToolbarCoordinatorLayout.LayoutParams.Position.TOP;
        if (getParent() instanceof ContextualToolbar) {
            // The cast assumes a ContextualToolbar parent carries
            // ToolbarCoordinatorLayout.LayoutParams; any other params type throws
            // ClassCastException.
            ToolbarCoordinatorLayout.LayoutParams layoutParams = (ToolbarCoordinatorLayout.LayoutParams) ((ContextualToolbar) getParent()).getLayoutParams();
            if (layoutParams == null) {
                return position;
            }
            ToolbarCoordinatorLayout.LayoutParams.Position position2 = layoutParams.dragPosition;
            if (position2 != null) {
                return position2;
            }
            return layoutParams.read;
        } else if (getParent() instanceof ToolbarPositionProvider) {
            return ((ToolbarPositionProvider) getParent()).getPosition();
        } else {
            return position;
        }
    }

    /**
     * Rebuilds the background for the current orientation and sets every item's submenu indicator;
     * it runs on changed layouts, color changes and submenu toggles.
     */
    private void updateBackground() {
        ToolbarCoordinatorLayout.LayoutParams.Position position = getPosition();
        boolean z = true;
        if (this.isSubmenu) {
            // Calls super so the overridden setBackgroundColor, which would store 0 and re-enter
            // this method, is bypassed; 0 is a fully transparent color.
            super.setBackgroundColor(0);
        } else {
            // z ends up true for a horizontal strip (width >= height) and false for a vertical
            // one.
            if (getWidth() < getHeight()) {
                z = false;
            }
            if (!z || this.isSubmenu) {
                // Vertical strips get a rectangle with all four corners rounded by 8 pixels, each
                // corner taking an x and a y radius.
                GradientDrawable gradientDrawable = new GradientDrawable();
                gradientDrawable.setShape(0);
                gradientDrawable.setCornerRadii(new float[]{8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f, 8.0f});
                gradientDrawable.setColor(this.backgroundColor);
                ViewCompat.setBackground(this, gradientDrawable);
            } else {
                // Horizontal strips get a flat color, again through super to avoid the recursion.
                super.setBackgroundColor(this.backgroundColor);
            }
        }
        for (ContextualToolbarMenuItem contextualToolbarMenuItem : getAllItems()) {
            // TOP and LEFT docking put the indicator at bottom-right, RIGHT puts it at
            // bottom-left, and any other position hides it.
            if (position == ToolbarCoordinatorLayout.LayoutParams.Position.TOP || position == ToolbarCoordinatorLayout.LayoutParams.Position.LEFT) {
                contextualToolbarMenuItem.submenuIndicatorPosition = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_RIGHT;
            } else if (position == ToolbarCoordinatorLayout.LayoutParams.Position.RIGHT) {
                contextualToolbarMenuItem.submenuIndicatorPosition = ContextualToolbarMenuItem.SubmenuIndicatorPosition.BOTTOM_LEFT;
            } else {
                contextualToolbarMenuItem.submenuIndicatorPosition = ContextualToolbarMenuItem.SubmenuIndicatorPosition.NONE;
            }
            contextualToolbarMenuItem.write();
        }
    }

    /**
     * Returns padding derived from 8 unless the strip is docked at TOP, is not a submenu and
     * vf.e(getContext()) is false; in that case the strip starts flush at 0.
     */
    private int getPadding() {
        if (getPosition() != ToolbarCoordinatorLayout.LayoutParams.Position.TOP || this.isSubmenu || vf.e(getContext())) {
            return ResourceUtils.dpToPx(getContext(), 8);
        }
        return 0;
    }

    /**
     * The main-axis length is padding at both ends, a regular slot for each child but one, and one
     * slot of closeButtonSize when a close button is present; GONE children still count. Example:
     * 4 children, padding 16, itemSize 96 and closeButtonSize 112 give 32 + 288 + 112 = 432.
     */
    final int getTotalLength() {
        int i = this.itemSize;
        int childCount = getChildCount();
        int i2 = this.itemSize;
        if (this.hasCloseButton) {
            i2 = this.closeButtonSize;
        }
        return (getPadding() * 2) + ((childCount - 1) * i) + i2;
    }

    // Snaps the given coordinate to an item slot, shifted back by a quarter item.
    final int getIndexForPosition(int i) {
        // Works in pixels and returns a coordinate. Example: with padding 16, itemSize 96 and i
        // 250, (250 - 16) / 96 = 2.4375 floors to 2, minus 0.25 gives 1.75, times 96 is 168, and
        // adding 16 returns 184.
        return (int) ((((double) getPadding()) + (((double) this.itemSize) * (((int) Math.floor(((double) (i - getPadding())) / ((double) this.itemSize))) - 0.25d))));
    }

    /**
     * Returns a new list of start items followed by end items, so setMenuItems can keep it as a
     * snapshot while it clears both fields.
     */
    public final List<ContextualToolbarMenuItem> getAllItems() {
        ArrayList arrayList = new ArrayList(this.startItems.size() + this.endItems.size());
        arrayList.addAll(this.startItems);
        arrayList.addAll(this.endItems);
        return arrayList;
    }

    @Override
    protected final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        int measuredWidth;
        int i5;
        // The background shape depends on width versus height, so it is rebuilt only when the
        // bounds have changed.
        if (z) {
            updateBackground();
        }
        // z2 selects the horizontal arrangement; a tie counts as horizontal, as it does in
        // updateBackground.
        boolean z2 = getWidth() >= getHeight();
        int padding = getPadding();
        Iterator<ContextualToolbarMenuItem> it = this.startItems.iterator();
        int i6 = 0;
        boolean z3 = false;
        // i7 counts the visible start items placed so far; GONE items take no slot.
        int i7 = 0;
        while (true) {
            if (it.hasNext()) {
                ContextualToolbarMenuItem next = it.next();
                if (next.getVisibility() != View.GONE) {
                    // Only a close button that is the first visible start item gets the larger
                    // slot, and z3 records that it was placed.
                    if (next.getId() == R.id.pspdf__toolbar_close_button && i7 == 0) {
                        measuredWidth = this.closeButtonSize;
                        z3 = true;
                    } else {
                        measuredWidth = this.itemSize;
                    }
                    // Items after the close button shift by the size difference. Example: with
                    // padding 16, itemSize 96 and closeButtonSize 112, the close button spans 16
                    // to 128 and the next item starts at 96 + 16 + 16 = 128.
                    int i8 = (!z3 || i7 <= 0) ? 0 : this.closeButtonSize - measuredWidth;
                    if (z2) {
                        i5 = (measuredWidth * i7) + padding + i8;
                    } else {
                        // In a vertical strip items are centered across the width, clamped to 0
                        // when the slot is wider than the view.
                        i5 = Math.max((getWidth() - measuredWidth) / 2, 0);
                    }
                    int max = z2 ? Math.max(0, (getHeight() - measuredWidth) / 2) : (measuredWidth * i7) + padding + i8;
                    i7++;
                    next.layout(i5, max, i5 + measuredWidth, max + measuredWidth);
                }
            } else {
                // End items are laid out from the far edge inwards.
                int size = this.endItems.size() - 1;
                while (true) {
                    if (size >= 0) {
                        ContextualToolbarMenuItem contextualToolbarMenuItem = this.endItems.get(size);
                        if (contextualToolbarMenuItem.getVisibility() != View.GONE) {
                            if (z2) {
                                // Each visible end item steps one itemSize further from the far
                                // edge. Example: with width 500, itemSize 96 and padding 16, the
                                // last visible item starts at 388 and the one before it at 292.
                                // End items always use itemSize, even a close button.
                                measuredWidth = (getWidth() - ((i6 + 1) * this.itemSize)) - padding;
                            } else {
                                measuredWidth = Math.max((getWidth() - this.itemSize) / 2, 0);
                            }
                            // In a vertical strip the same stepping runs up from the bottom edge,
                            // and the x position is centered.
                            int max = z2 ? Math.max(0, (getHeight() - this.itemSize) / 2) : (getHeight() - ((i6 + 1) * this.itemSize)) - padding;
                            i6++;
                            contextualToolbarMenuItem.layout(measuredWidth, max, this.itemSize + measuredWidth, this.itemSize + max);
                        }
                        size--;
                    } else {
                        return;
                    }
                }
            }
        }
    }

    @Override
    protected final void onMeasure(int i, int i2) {
        int size;
        int totalLength = getTotalLength();
        int mode = MeasureSpec.getMode(i);
        int size2 = MeasureSpec.getSize(i);
        // Integer.MIN_VALUE is MeasureSpec.AT_MOST, which takes the content length capped by the
        // limit; EXACTLY takes the given size, and UNSPECIFIED (0) takes the content length.
        if (mode == Integer.MIN_VALUE) {
            size = Math.min(size2, totalLength);
        } else if (mode != 0) {
            size = size2;
        } else {
            size = totalLength;
        }
        int mode2 = MeasureSpec.getMode(i2);
        int size3 = MeasureSpec.getSize(i2);
        // The height follows the same three rules, so both dimensions fall back to the main-axis
        // content length.
        if (mode2 != Integer.MIN_VALUE) {
            if (mode2 != 0) {
                totalLength = size3;
            }
        } else {
            totalLength = Math.min(size3, totalLength);
        }
        setMeasuredDimension(size, totalLength);
        // Children are measured as exact squares: the close button at closeButtonSize and every
        // other child at itemSize.
        int makeMeasureSpec = MeasureSpec.makeMeasureSpec(this.itemSize, MeasureSpec.EXACTLY);
        int makeMeasureSpec2 = MeasureSpec.makeMeasureSpec(this.closeButtonSize, MeasureSpec.EXACTLY);
        int childCount = getChildCount();
        for (int i3 = 0; i3 < childCount; i3++) {
            ContextualToolbarMenuItem contextualToolbarMenuItem = (ContextualToolbarMenuItem) getChildAt(i3);
            if (contextualToolbarMenuItem.getId() == R.id.pspdf__toolbar_close_button) {
                contextualToolbarMenuItem.measure(makeMeasureSpec2, makeMeasureSpec2);
            } else {
                contextualToolbarMenuItem.measure(makeMeasureSpec, makeMeasureSpec);
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Returning true consumes every touch, so it does not pass through to views behind the
        // toolbar.
        return true;
    }

    @Override
    public final void setBackgroundColor(int i) {
        // The color is stored so that later updateBackground calls, such as after a relayout that
        // changes orientation, keep reapplying it.
        this.backgroundColor = i;
        updateBackground();
    }

    public final void setIsSubmenu(boolean z) {
        this.isSubmenu = z;
        updateBackground();
        // Padding depends on isSubmenu, so the strip must be measured again.
        requestLayout();
    }

    public final void setMenuItems(List<ContextualToolbarMenuItem> list) {
        // Snapshot of the current children, taken before the lists are cleared so those children
        // can be detached below.
        List<ContextualToolbarMenuItem> allItems = getAllItems();
        this.startItems.clear();
        this.endItems.clear();
        this.hasCloseButton = false;
        for (ContextualToolbarMenuItem next : list) {
            // The |= keeps the flag true once any item carries the close-button id.
            this.hasCloseButton |= next.getId() == R.id.pspdf__toolbar_close_button;
            // Anything whose position is not START goes to the end group.
            if (next.getPosition() == ContextualToolbarMenuItem.Position.START) {
                this.startItems.add(next);
            } else {
                this.endItems.add(next);
            }
        }
        for (ContextualToolbarMenuItem next2 : allItems) {
            // Old items are detached and restored to full scale; items present in both lists are
            // then added again below at scale 0.
            removeView(next2);
            next2.setScaleX(1.0f);
            next2.setScaleY(1.0f);
        }
        for (ContextualToolbarMenuItem next3 : list) {
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so each item is first detached from any previous parent.
            if (next3.getParent() != null) {
                ((ViewGroup) next3.getParent()).removeView(next3);
            }
            // New items start at scale 0 and stay invisible until something, such as
            // FadeAnimationSubscriber with fadeIn, scales them to 1.
            next3.setScaleX(0.0f);
            next3.setScaleY(0.0f);
            addView(next3);
        }
    }

    // Animates all items and completes once every item's animation has finished.
    static final class FadeAnimationSubscriber implements CompletableOnSubscribe {
        /**
         * Emitter of the latest subscription; the animation listeners read it when the counter
         * reaches zero.
         */
        private CompletableEmitter emitter;
        private final List<ContextualToolbarMenuItem> items;
        private final long duration;
        private final boolean fadeIn;
        /**
         * Number of animations still running. It starts at the item count, and each end or cancel
         * decrements it.
         */
        private int remaining;

        FadeAnimationSubscriber(List<ContextualToolbarMenuItem> list, long durationMillis, boolean fadeInEnabled) {
            this.items = list;
            this.duration = durationMillis;
            this.fadeIn = fadeInEnabled;
            this.remaining = list.size();
        }

        @Override
        public final void subscribe(CompletableEmitter completionEmitter) throws Exception {
            // A previous emitter that is still waiting is completed before this subscription takes
            // over the shared counter.
            if (emitter != null) {
                emitter.onComplete();
            }
            // With no items no listener would ever fire, so completion is signalled at once.
            if (items.isEmpty()) {
                completionEmitter.onComplete();
                return;
            }
            emitter = completionEmitter;
            for (ContextualToolbarMenuItem item : items) {
                ViewPropertyAnimatorCompat count = ViewCompat.animate(item);
                boolean fadeInFlag = fadeIn;
                float f = 1.0F;
                // With fadeIn both axes target scale 1, otherwise 0; the same duration and a
                // DecelerateInterpolator apply to every item.
                ViewPropertyAnimatorCompat count1 = count.scaleX(fadeInFlag ? 1.0F : 0.0F);
                if (!fadeIn) {
                    f = 0.0F;
                }
                count1.scaleY(f).setDuration(duration).setInterpolator(new DecelerateInterpolator())
                        .setListener(new ViewPropertyAnimatorListenerAdapter() {
                    @Override
                    public final void onAnimationEnd(View view) {
                        CompletableEmitter target = emitter;
                        // Completion fires when the count reaches zero, whether the last animation
                        // ended normally or was cancelled.
                        if (target != null && --remaining == 0) {
                            target.onComplete();
                        }
                        // ViewCompat.animate returns the view's reused animator, so the listener
                        // is cleared to keep it from firing for later animations of the same item.
                        ViewCompat.animate(item).setListener((ViewPropertyAnimatorListener) null);
                    }

                    @Override
                    public final void onAnimationCancel(View view) {
                        CompletableEmitter target = emitter;
                        if (target != null && --remaining == 0) {
                            target.onComplete();
                        }
                        ViewCompat.animate(item).setListener((ViewPropertyAnimatorListener) null);
                    }
                }).start();
            }
        }
    }
}
