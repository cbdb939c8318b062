/*
 * Drawable that paints a note icon for an annotation inside a page view. The constructor fixes the
 * icon size, taken either from the icon's intrinsic size or from the theme's width and height,
 * precomputes half sizes, and applies the theme's alpha and tint to the icon. Position lives in
 * public fields such as screenBounds, which other code sets. draw paints the icon into
 * screenBounds only when the annotation has non-empty contents.
 */
package o;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import androidx.core.graphics.drawable.DrawableCompat;

import com.pspdfkit.annotations.Annotation;
import com.pspdfkit.ui.note.HinterTemplate;

import com.pspdfkit.framework.b;
import com.pspdfkit.framework.MiscUtils;
public abstract class NoteHintDrawable extends PageDrawable {
    protected final int iconWidth;
    public final Annotation annotation;
    public RectF pageRect;
    public Rect screenBounds;
    public PointF pagePoint;
    public PointF screenPoint;
    public RectF screenRect;
    public final int halfHeight;
    protected final int iconHeight;
    public final int halfWidth;
    private Drawable noteIcon;

    public NoteHintDrawable(Drawable drawable, Annotation annotationSyncscoToken, HinterTemplate themeConfiguration) {
        MiscUtils.checkNotNull(drawable, "noteIcon");
        MiscUtils.checkNotNull(annotationSyncscoToken, "annotation");
        MiscUtils.checkNotNull(themeConfiguration, "annotationNoteHinterThemeConfiguration");
        this.noteIcon = drawable;
        this.annotation = annotationSyncscoToken;
        this.pageRect = new RectF();
        this.screenBounds = new Rect();
        this.screenRect = new RectF();
        this.pagePoint = new PointF();
        this.screenPoint = new PointF();
        // Drawable reports -1 for an intrinsic size it lacks, so that value would flow into
        // iconWidth and iconHeight.
        if (themeConfiguration.useIntrinsicSize) {
            this.iconWidth = drawable.getIntrinsicWidth();
            this.iconHeight = drawable.getIntrinsicHeight();
        } else {
            this.iconWidth = themeConfiguration.iconWidth;
            this.iconHeight = themeConfiguration.iconHeight;
        }
        // Integer division rounds down: a 25-pixel-wide icon gives halfWidth 12.
        this.halfWidth = this.iconWidth / 2;
        this.halfHeight = this.iconHeight / 2;
        int iconColor = themeConfiguration.iconColor;
        // setAlpha is the overridden method that forwards to noteIcon, so the icon field must
        // already be assigned above.
        setAlpha(themeConfiguration.iconAlpha);
        DrawableCompat.setTint(drawable, iconColor);
    }

    @Override
    public void updateTransformation(Matrix matrix) {
        super.updateTransformation(matrix);
    }

    @Override
    public int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }

    @Override
    public void setAlpha(int i) {
        this.noteIcon.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    // Re-applies the current transformation and bounds asynchronously.
    public void scheduleBoundsUpdate() {
        // The lambda reads screenBounds when it runs, not when it is scheduled, so later changes
        // to the field are picked up.
        b.q().a(() -> {
            updateTransformation(getTransformation());
            setBounds(screenBounds);
        });
    }

    @Override
    public void draw(Canvas canvas) {
        // TextUtils.isEmpty treats null and "" alike, so a note without contents draws nothing;
        // the icon bounds are reset on each draw because screenBounds can change.
        if (!TextUtils.isEmpty(this.annotation.getContents())) {
            this.noteIcon.setBounds(this.screenBounds);
            this.noteIcon.draw(canvas);
        }
    }

    // Hook for subclasses; does nothing by default.
    public void recycle() {
    }
}
