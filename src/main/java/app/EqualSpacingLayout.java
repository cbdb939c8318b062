/*
 * A horizontal LinearLayout that, when equalSpacing is true, shares the width left over by its
 * other children evenly among its FlexSpacer children. onMeasure first measures as usual, then
 * asks getSpacerWidth for one width per spacer and writes it to each spacer's layout params and
 * minimum width. Only children added through the one-argument addView are tracked in childViews,
 * so only they take part in this spacing.
 */
package app;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import o.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

public class EqualSpacingLayout extends LinearLayout {
    /**
     * Filled only by addView(View); children added through other addView overloads are neither
     * counted nor resized.
     */
    public final List<View> childViews = new ArrayList<>();
    private int spacerWidth = 0;
    public boolean equalSpacing = false;

    public void addView(View child) {
        this.childViews.add(child);
        super.addView(child);
    }

    @Override protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!equalSpacing) {
            return;
        }
        // A result of 0 means equal spacing is off, there are no spacers, or the children already
        // overflow, and the normal measurement stands.
        this.spacerWidth = getSpacerWidth();
        if (this.spacerWidth == 0) {
            return;
        }
        for (View view : this.childViews) {
            if ((view instanceof FlexSpacer)) {
                if (view.getParent() == null) {
                    // A tracked spacer that has no parent is inserted at the front of the layout.
                    super.addView(view, 0);
                }
                ((LinearLayout.LayoutParams) view.getLayoutParams()).width = this.spacerWidth;
                view.setMinimumWidth(this.spacerWidth);
            } else {
                final ViewGroup.LayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                if (layoutParams != null) {
                    // -2 is WRAP_CONTENT, so each non-spacer child keeps its natural width.
                    layoutParams.width = -2;
                }
            }
            // A measure spec of 0 is UNSPECIFIED with size 0, so each child measures to its own
            // desired size.
            view.measure(0, 0);
        }
    }

    // splits the width left over by the other children evenly among the flex spacers
    private int getSpacerWidth() {
        if (this.childViews != null) {
            if (!this.childViews.isEmpty() && this.equalSpacing) {
                int width = this.getMeasuredWidth();
                int paddingLeft = this.getPaddingLeft();
                int paddingRight = this.getPaddingRight();
                int someOffset = (int) DeviceUtils.dpToPx(10.0F);
                int numFlexSpacers = 0;
                int childrenTotalWidth = 0;
                for (View view : this.childViews) {
                    if (!(view instanceof FlexSpacer)) {
                        // Non-spacer widths include their left and right margins; SizedSpacer
                        // children count here as ordinary children.
                        childrenTotalWidth += view.getMeasuredWidth();
                        final ViewGroup.MarginLayoutParams layoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
                        if (layoutParams != null) {
                            childrenTotalWidth += layoutParams.leftMargin + layoutParams.rightMargin;
                        }
                    } else {
                        numFlexSpacers++;
                    }
                }
                if (numFlexSpacers != 0) {
                    // For example, width 1000px, padding 20 on each side, the 10dp offset as 30px
                    // at density 3, other children 600px and 2 spacers give (1000 - 40 - 30 - 600)
                    // / 2 = 165px per spacer.
                    final int spacing = (width - (paddingLeft + paddingRight) - someOffset - childrenTotalWidth) / numFlexSpacers;
                    // Clamping to 0 when the children overflow makes onMeasure leave every child
                    // as measured.
                    if (spacing < 0) {
                        return 0;
                    }
                    return spacing;
                }
            }
        }
        return 0;
    }

    public static final class FlexSpacer extends View {
        public FlexSpacer(final Context context) {
            super(context);
        }
    }

    public static final class SizedSpacer extends View {
        public SizedSpacer(final Context context, final int width) {
            super(context);
            setMinimumWidth(width);
        }
    }

    public EqualSpacingLayout(final Context context, final AttributeSet set) {
        super(context, set);
        // The spacing arithmetic sums widths along one row, so the orientation is forced to
        // horizontal.
        setOrientation(LinearLayout.HORIZONTAL);
    }
}
