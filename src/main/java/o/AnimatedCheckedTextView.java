/*
 * A CheckedTextView that draws its own check mark at a computed left position and animates the
 * mark and the text whenever the view changes from unchecked to checked. setChecked starts a 300
 * ms CheckAnimation. The animation writes checkOffset and paddingScale into this view and requests
 * layout. onDraw reads both values to pad the text and place the mark. The drawable is also kept
 * here because onDraw removes it from the superclass while the text draws.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.CheckedTextView;

public class AnimatedCheckedTextView extends CheckedTextView {
    private Drawable checkMarkDrawable;
    /**
     * Fraction of the check size added to the base padding to get the mark's left edge; negative
     * values move the mark left of the base padding.
     */
    private float checkOffset = 0.0f;
    /**
     * Multiple of the check size added to the left text padding; 1.5 holds until the first
     * animation runs.
     */
    private float paddingScale = 1.5f;

    public AnimatedCheckedTextView(Context context) {
        super(context);
    }

    public AnimatedCheckedTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public AnimatedCheckedTextView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    public void setCheckMarkDrawable(Drawable drawable) {
        super.setCheckMarkDrawable(drawable);
        this.checkMarkDrawable = drawable;
    }

    @Override
    public void setChecked(boolean checked) {
        boolean wasChecked = isChecked();
        super.setChecked(checked);
        // Only an unchecked-to-checked change animates, so unchecking or re-checking leaves the
        // last offset and scale in place.
        if (isChecked() && !wasChecked) {
            CheckAnimation checkAnimation = new CheckAnimation();
            checkAnimation.setDuration(300);
            startAnimation(checkAnimation);
        }
    }

    final class CheckAnimation extends Animation {
        private AnimatedCheckedTextView owner;

        @Override
        public final boolean willChangeBounds() {
            return false;
        }

        @Override
        public final boolean willChangeTransformationMatrix() {
            return false;
        }

        private CheckAnimation() {
            this.owner = AnimatedCheckedTextView.this;
        }

        @Override
        protected final void applyTransformation(float interpolatedTime, Transformation transformation) {
            // The first half slides the mark in at scale 1 (at t=0.25 the offset is -0.25), and
            // the second half widens the text padding (t=0.75 gives 1.5, t=1 gives 2).
            float offset = interpolatedTime - 0.5f;
            float scale = 1.0f;
            if (!(interpolatedTime <= 0.5f)) {
                scale = 1.0f + offset * 2.0f;
                offset = 0.0f;
            }
            this.owner.checkOffset = offset;
            this.owner.paddingScale = scale;
            this.owner.requestLayout();
        }
    }

    // Draws the text with the animated padding, then the check mark at its animated offset.
    @Override
    protected void onDraw(Canvas canvas) {
        int checkSize;
        int top;
        Drawable drawable = this.checkMarkDrawable;
        float density = getResources().getDisplayMetrics().density;
        // With no drawable or when unchecked, the size is 0, so both paddings reduce to the base
        // value.
        if (drawable == null || !isChecked()) {
            checkSize = 0;
        } else {
            checkSize = (int) (density * 14.0f);
        }
        int verticalPadding = (int) (density * 12.0f);
        int basePadding = (int) (density * 22.0f);
        setCheckMarkDrawable((Drawable) null);
        // For example, at density 2 with a scale of 2, the left padding is 44 + 2*28 = 100 px.
        setPadding((int) (((float) basePadding) + (this.paddingScale * ((float) checkSize))), verticalPadding, basePadding, verticalPadding);
        super.onDraw(canvas);
        int checkLeft = (int) (((float) basePadding) + (this.checkOffset * ((float) checkSize)));
        setPadding(checkLeft, verticalPadding, basePadding, verticalPadding);
        setCheckMarkDrawable(drawable);
        if (drawable != null) {
            // A masked value of 16 centres the mark, 80 puts it at the bottom, and any other value
            // puts it at the top.
            int gravity = getGravity() & 112;
            if (gravity == 16) {
                top = (getHeight() - checkSize) / 2;
            } else if (gravity != 80) {
                top = 0;
            } else {
                top = getHeight() - checkSize;
            }
            drawable.setBounds(getScrollX() + checkLeft, top, getScrollX() + checkLeft + checkSize, top + checkSize);
            drawable.draw(canvas);
        }
        setPadding(basePadding, verticalPadding, basePadding, verticalPadding);
    }
}
