/*
 * A View that is never drawn, measures 0 by 0 and stays GONE, used to move a ConstraintLayout
 * guideline by editing its layout params. Each setter writes one guide field and then reassigns
 * the params, which asks the parent for a new layout.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

public class GuidelinePlaceholderView extends View {
    public GuidelinePlaceholderView(Context context) {
        super(context);
        // The call goes through super because the overridden setVisibility ignores every value;
        // this is the only place visibility is set.
        super.setVisibility(View.GONE);
    }

    public GuidelinePlaceholderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(View.GONE);
    }

    public GuidelinePlaceholderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        super.setVisibility(View.GONE);
    }

    @Override
    public void draw(Canvas canvas) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(0, 0);
    }

    /**
     * Deliberately empty, so callers cannot make the view visible after construction.
     */
    @Override
    public void setVisibility(int visibility) {
    }

    public void setGuidelineBegin(int margin) {
        // The layout params must be ConstraintLayout.LayoutParams, otherwise this throws
        // ClassCastException. Setting them again asks the parent for a new layout.
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        params.guideBegin = margin;
        setLayoutParams(params);
    }

    /**
     * guideEnd is a distance from the parent's end edge, in pixels.
     */
    public void setGuidelineEnd(int margin) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        params.guideEnd = margin;
        setLayoutParams(params);
    }

    /**
     * ratio is a fraction of the parent's size; for example 0.5f places the guideline halfway
     * across.
     */
    public void setGuidelinePercent(float ratio) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) getLayoutParams();
        params.guidePercent = ratio;
        setLayoutParams(params);
    }
}
