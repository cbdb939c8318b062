/*
 * Button row that lays its children out horizontally and switches to a vertical stack when they
 * report being too small for the width. It switches back once a wider width arrives. onMeasure
 * measures, may flip orientation through setVerticalLayout and measure again, then derives a
 * minimum height from the first visible child. lastMeasuredSize carries the previous width between
 * passes, and allowStacking, read from the ButtonBarLayout attributes with a default of true,
 * gates the switching.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.R;
import androidx.core.view.ViewCompat;

public class StackingLinearLayout extends LinearLayout {
    private boolean allowStacking;
    /**
     * -1 makes any first width count as growth, so a layout that starts stacked is first tried
     * horizontally.
     */
    private int lastMeasuredSize = -1;

    public StackingLinearLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ButtonBarLayout);
        ViewCompat.saveAttributeDataForStyleable(this, context, R.styleable.ButtonBarLayout, attributeSet, obtainStyledAttributes, 0, 0);
        this.allowStacking = obtainStyledAttributes.getBoolean(R.styleable.ButtonBarLayout_allowStacking, true);
        obtainStyledAttributes.recycle();
    }

    public void setAllowStacking(boolean allowStacking) {
        if (this.allowStacking != allowStacking) {
            this.allowStacking = allowStacking;
            if (!allowStacking && getOrientation() == 1) {
                setVerticalLayout(false);
            }
            requestLayout();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int minHeight;
        int size = View.MeasureSpec.getSize(widthMeasureSpec);
        if (this.allowStacking) {
            // Growth unstacks first and lets the too-small test below restack. For example, a row
            // stacked at 300px and now offered 500px is measured horizontally and stays that way
            // only if it fits.
            if (size > this.lastMeasuredSize && getOrientation() == 1) {
                setVerticalLayout(false);
            }
            this.lastMeasuredSize = size;
        }
        boolean vertical = true;
        boolean stacked = getOrientation() == 1;
        boolean remeasure = false;
        int initialWidthMeasureSpec = widthMeasureSpec;
        // 1073741824 is MeasureSpec.EXACTLY. The first pass uses AT_MOST so the too-small state can
        // appear; the exact spec is applied on the second pass.
        if (!stacked && View.MeasureSpec.getMode(widthMeasureSpec) == 1073741824) {
            initialWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.AT_MOST);
            remeasure = true;
        }
        super.onMeasure(initialWidthMeasureSpec, heightMeasureSpec);
        if (this.allowStacking) {
            boolean stackedNow = getOrientation() == 1;
            // Stack the children when they do not fit side by side
            if (!stackedNow && (getMeasuredWidthAndState() & -16777216) == 16777216) {
                setVerticalLayout(true);
                remeasure = true;
            }
        }
        if (remeasure) {
            // The second pass uses the caller's original spec, so the final size honours EXACTLY
            // after an AT_MOST first pass or an orientation change.
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
        int childCount = getChildCount();
        int firstVisible = -1;
        int index = 0;
        while (true) {
            if (index < childCount) {
                // GONE and INVISIBLE children are skipped.
                if (getChildAt(index).getVisibility() == View.VISIBLE) {
                    firstVisible = index;
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (firstVisible >= 0) {
            View childAt = getChildAt(firstVisible);
            LayoutParams layoutParams = (LayoutParams) childAt.getLayoutParams();
            // Example, horizontal: a 48px child, top padding 8, margins 4 and 4, and bottom
            // padding 8 give 48+8+4+4+8 = 72.
            minHeight = childAt.getMeasuredHeight() + getPaddingTop() + layoutParams.topMargin + layoutParams.bottomMargin;
            if (getOrientation() != 1) {
                vertical = false;
            }
            if (!vertical) {
                minHeight += getPaddingBottom();
            } else {
                int childCount2 = getChildCount();
                int nextVisible = -1;
                for (int i = firstVisible + 1; i < childCount2; i++) {
                    if (getChildAt(i).getVisibility() == View.VISIBLE) {
                        nextVisible = i;
                        break;
                    }
                }
                if (nextVisible >= 0) {
                    // When stacked, bottom padding is not added. Instead the second visible
                    // child's top padding and 16dp in truncated pixels are added, e.g. 40 at
                    // density 2.5. With only one visible child, nothing is added.
                    minHeight += getChildAt(nextVisible).getPaddingTop() + ((int) (getResources().getDisplayMetrics().density * 16.0f));
                }
            }
        } else {
            minHeight = 0;
        }
        // Compared first because setMinimumHeight requests another layout, which from inside
        // onMeasure would repeat on every pass.
        if (ViewCompat.getMinimumHeight(this) != minHeight) {
            setMinimumHeight(minHeight);
        }
    }

    @Override
    public int getMinimumHeight() {
        // Clamps a negative stored minimum to 0.
        return Math.max(0, super.getMinimumHeight());
    }

    private void setVerticalLayout(boolean stacked) {
        int gravity;
        int visibility;
        // The spacer is GONE when stacked and INVISIBLE, still taking space, when horizontal.
        setOrientation(stacked ? LinearLayout.VERTICAL : LinearLayout.HORIZONTAL);
        if (stacked) {
            gravity = Gravity.END;
        } else {
            gravity = Gravity.BOTTOM;
        }
        setGravity(gravity);
        View findViewById = findViewById(com.prirero.gocab17.R.id.spacer);
        if (findViewById != null) {
            if (stacked) {
                visibility = View.GONE;
            } else {
                visibility = View.INVISIBLE;
            }
            findViewById.setVisibility(visibility);
        }
        // Moving each child from the second-to-last down to the first to the end reverses the
        // order: A,B,C becomes A,C,B and then C,B,A. Every orientation switch flips the order, and
        // two switches restore it.
        for (int childCount = getChildCount() - 2; childCount >= 0; childCount--) {
            bringChildToFront(getChildAt(childCount));
        }
    }
}
