/*
 * Horizontal progress bar made from a RelativeLayout holding one child view, whose width is set to
 * the filled fraction of the container's width. The constructor reads the background, min, max and
 * progress from XML attributes. A posted task later matches the child's height to the laid-out
 * container. Widths are zero before layout, so setProgress stores a pending value while the width
 * is zero, and onDraw applies it once drawing happens.
 */
package o;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.gocab17.R;

public class ProgressView extends RelativeLayout {
    private int pendingProgress;
    View progressView;
    private int max = 100;
    private int min = 0;

    public ProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        // Fallback background used when the XML gives neither a color resource nor a literal
        // color.
        int parseColor = Color.parseColor("#1E88E5");
        this.pendingProgress = -1;
        this.progressView = new View(getContext());
        // The child starts at 1x1 pixels, and setProgress and the posted task later size it from
        // the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(1, 1);
        this.progressView.setLayoutParams(layoutParams);
        this.progressView.setBackgroundResource(R.drawable.progress_view_background);
        addView(this.progressView);
        String str = "http://schemas.android.com/apk/res/android";
        // A resource reference is tried first, then a literal integer. For both lookups, -1 marks
        // a missing attribute.
        int attributeResourceValue = attributeSet.getAttributeResourceValue(str, "background", -1);
        if (attributeResourceValue != -1) {
            setBackgroundColor(getResources().getColor(attributeResourceValue));
        } else {
            int attributeIntValue = attributeSet.getAttributeIntValue(str, "background", -1);
            if (attributeIntValue != -1) {
                setBackgroundColor(attributeIntValue);
            } else {
                setBackgroundColor(parseColor);
            }
        }
        this.min = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "min", 0);
        this.max = attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "max", 100);
        // min is read before progress, so a missing progress attribute defaults to the minimum and
        // the bar starts empty.
        setProgress(attributeSet.getAttributeIntValue("http://schemas.android.com/apk/res-auto", "progress", this.min));
        // Keeps the bar at least 3dp tall, converted to whole pixels.
        setMinimumHeight(CouchTyper.toIntegerOrNull(Float.valueOf(DeviceUtils.dpToPx(3.0f))).intValue());
        final ProgressView self = this;
        // Posted so that it runs after layout, when getHeight returns the real height.
        post(new Runnable() {
            @Override
            public final void run() {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) self.progressView.getLayoutParams();
                layoutParams.height = self.getHeight();
                self.progressView.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int i = this.pendingProgress;
        // -1 means no value is waiting, so a normal redraw does no extra layout work.
        if (i != -1) {
            setProgress(i);
        }
    }

    /**
     * setMin and setMax only store the bounds. The fill does not change until the next
     * setProgress.
     */
    public void setMax(int i) {
        this.max = i;
    }

    public void setMin(int i) {
        this.min = i;
    }

    public void setProgress(int i) {
        // Before layout the width is zero, so the value is kept and onDraw retries it.
        if (getWidth() == 0) {
            this.pendingProgress = i;
            return;
        }
        int i2 = this.max;
        if (i > i2) {
            i = i2;
        }
        int i3 = this.min;
        if (i < i3) {
            i = i3;
        }
        // The clamped value maps linearly onto the width. With min 0, max 100, progress 25 and
        // width 400, the fill is 400 × 25/100 = 100 pixels.
        double width = ((double) getWidth()) * (((double) (i - i3)) / ((double) (i2 - i3)));
        LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.progressView.getLayoutParams();
        layoutParams.width = (int) width;
        layoutParams.height = getHeight();
        this.progressView.setLayoutParams(layoutParams);
        // Cleared so that onDraw stops reapplying the same value.
        this.pendingProgress = -1;
    }

    @Override
    public void setBackgroundColor(int i) {
        super.setBackgroundColor(i);
    }

    /**
     * Recolors only the shape_background layer of the child's layer-list background.
     */
    public void setProgressColor(int i) {
        ((GradientDrawable) ((LayerDrawable) this.progressView.getBackground()).findDrawableByLayerId(R.id.shape_background)).setColor(i);
    }
}
