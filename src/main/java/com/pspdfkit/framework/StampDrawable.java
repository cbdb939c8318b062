/*
 * Draws a stamp annotation with paths, paints and text rather than a bitmap. The constructor
 * rejects stamps lacking both keys 4000 and 6002, picks a style from the predefined type and the
 * subtitle value, and converts fixed dp sizes to pixels. Nothing is laid out until onBoundsChange
 * receives non-empty bounds; it then builds the fill and stroke paths, the paints and the text
 * boxes for that size. draw paints whichever of these exist, so a drawable that never had usable
 * bounds draws nothing.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import com.pspdfkit.annotations.stamps.PredefinedStampType;
import com.pspdfkit.annotations.stamps.StampType;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import com.pspdfkit.annotations.Annotation;

/**
 * Customized drawable for rendering everything related to auto-generated stamp display.
 */
public class StampDrawable extends Drawable {

    /** Used to check for signature types. */
    private final static Set<PredefinedStampType> signatureTypes = new HashSet<PredefinedStampType>(Arrays.asList(
            PredefinedStampType.INITIAL_HERE,
            PredefinedStampType.SIGN_HERE,
            PredefinedStampType.WITNESS));

    /* Cached typefaces for better performance. */
    private static final Typeface sansSerifBold = Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD);
    /**
     * Bold italic is used for label text of stamps whose type has a custom value; all other text
     * uses plain bold.
     */
    private static final Typeface sansSerifBoldItalic =
            Typeface.create(Typeface.SANS_SERIF, Typeface.BOLD_ITALIC);

    /** Paths of stamp to draw it. */
    private Path strokePath, fillPath;

    /** Paints used for drawing the stamp. */
    private Paint fillPaint, strokePaint, labelPaint, subtitlePaint;

    /** Rounded corner information. */
    private float cornerRadius;

    /** Style of the stamp to be drawn. */
    private final StampStyle style;

    /** Simple data about the stamp used for rendering. */
    private final Annotation stampData;

    /** Common attributes. */
    private float horizontalPadding, verticalPadding, subtitlePadding;

    /**
     * Upper bound, 26 dp in pixels, on the height of the subtitle row.
     */
    private float maxTextSize;

    /**
     * 1 dp in pixels; it sets the ring thickness and text inset of rounded stamps, while initPaths
     * uses its own local width.
     */
    private float strokeWidth;

    /** Label bounds. */
    private RectF labelBounds, subtitleBounds;

    /**
     * Passed to text size computation in onBoundsChange.
     */
    private final DisplayMetrics displayMetrics;

    /** Intrinsic width and height of this drawable. */
    private int intrinsicWidth = -1, intrinsicHeight = -1;

    /**
     * Style definitions/presets.
     */
    enum StampStyle {
        /** A predefined green style. */
        ACCEPTED,

        /** A predefined red style. */
        REJECTED,

        /** Signature or initial styling. */
        SIGNATURE,

        /** A default rounded rectangle style. */
        ROUND_RECT,
    }

    public StampDrawable(Context context, Annotation stampData) {
        final String stampTypeName = stampData.properties.getString(4000);
        final StampType stampType = stampTypeName != null ? new StampType(stampTypeName) : null;
        // Throws IllegalArgumentException when the stamp has neither a type name under key 4000
        // nor a value under key 6002.
        if (stampType == null && stampData.properties.getString(6002) == null) {
            throw new IllegalArgumentException("StampDrawable can't be used with image stamps.");
        }

        // Initialize with stamp data.
        this.stampData = stampData;

        // ACCEPTED and REJECTED styles apply only while key 6001 is unset; with a value there,
        // these types fail the signature check too and become ROUND_RECT.
        final PredefinedStampType predefinedType = PredefinedStampType.fromStampType(stampType);

        // Derive the style from predefined custom and predefined names.
        if (predefinedType == PredefinedStampType.ACCEPTED &&
                stampData.properties.getString(6001) == null) {
            style = StampStyle.ACCEPTED;
        } else if (predefinedType == PredefinedStampType.REJECTED &&
                stampData.properties.getString(6001) == null) {
            style = StampStyle.REJECTED;
        } else if (signatureTypes.contains(predefinedType)){
            style = StampStyle.SIGNATURE;
        } else {
            style = StampStyle.ROUND_RECT;
        }

        // Set common attributes.
        cornerRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        // Each size is dp converted with the display density; at density 2, for example, 6 dp
        // becomes 12 px and 1 dp becomes 2 px.
        strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, context.getResources().getDisplayMetrics());
        horizontalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, context.getResources().getDisplayMetrics());
        verticalPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, context.getResources().getDisplayMetrics());
        subtitlePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, context.getResources().getDisplayMetrics());
        displayMetrics = context.getResources().getDisplayMetrics();

        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, context.getResources().getDisplayMetrics());
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because fills are drawn with reduced alpha.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // We don't support transparency on this drawable.
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        // Not supported.
    }

    /**
     * Initializes the paths and paints from a predefined path laid out in a 100x100 space.
     */
    private void initPaths(Path path, int color) {
        // One path object serves as both fill and stroke, so transforming fillPath also moves
        // strokePath.
        strokePath = fillPath = path;

        // The source path is laid out in a 100 x 100 space.
        final float scaleX = (float)getBounds().width()  / 100.0f;
        final float scaleY = (float)getBounds().height() / 100.0f;
        // The stroke follows the larger axis scale and is doubled below: 200 x 50 bounds give
        // scales 2 and 0.5, so a 4 px stroke.
        final float strokeWidth = Math.max(scaleX, scaleY);

        // Scale to the bounds and flip vertically.
        final Matrix matrix = new Matrix();
        // With a negated Y scale and a shift to the bounds' left and bottom, source y = 0 maps to
        // the bottom and y = 100 to the top. For 50 px high bounds at top 0, y' = 50 - 0.5 * y.
        matrix.setScale(scaleX, -scaleY);
        matrix.postTranslate(getBounds().left, getBounds().bottom);
        fillPath.transform(matrix);

        // Create paints for fill and stroke.
        fillPaint = new Paint();
        fillPaint.setStyle(Paint.Style.FILL);
        // The fill uses the style color at 35 percent alpha; the stroke uses it at full strength.
        fillPaint.setColor(ResourceUtils.withAlpha(color, 0.35f));
        fillPaint.setAntiAlias(true);
        fillPaint.setDither(true);

        strokePaint = new Paint();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth * 2.0f);
        strokePaint.setColor(color);
        strokePaint.setAntiAlias(true);
        strokePaint.setDither(true);
    }

    @Override
    public void draw(Canvas canvas) {
        // Each part is drawn only if onBoundsChange built it, so ACCEPTED and REJECTED stamps draw
        // paths only, while rounded and signature stamps add text.
        if (fillPath != null && fillPaint != null) {
            canvas.drawPath(fillPath, fillPaint);
        }
        if (strokePath != null && strokePaint != null) {
            canvas.drawPath(strokePath, strokePaint);
        }

        if (labelPaint != null && labelBounds != null) {
            String s = StampRotation.getLabelText(stampData);
            // Text is drawn with the bottom-left corner of its box as the baseline origin;
            // fitTextBounds in onBoundsChange sets that box.
            canvas.drawText(s, labelBounds.left, labelBounds.bottom, labelPaint);
        }

        // The subtitle is drawn only while key 6001 still holds a value, even if its bounds were
        // built earlier.
        if (subtitlePaint != null && subtitleBounds != null && stampData.properties.getString(6001) != null) {
            final String subtitleText = stampData.properties.getString(6001);
            canvas.drawText(subtitleText, subtitleBounds.left, subtitleBounds.bottom, subtitlePaint);
        }
    }

    @Override
    public int getIntrinsicHeight() {
        return intrinsicHeight;
    }

    @Override
    public int getIntrinsicWidth() {
        return intrinsicWidth;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        // Empty bounds leave the earlier paths and paints untouched and skip invalidation.
        if (bounds.width() <= 0 || bounds.height() <= 0 || getBounds().width() <= 0 ||
                getBounds().height() <= 0) {
            return;
        }

        // Initialize the proper stamp style.
        switch (style) {
            case ACCEPTED:
                initPaths(StampRotation.createAcceptedPath(), 0xFF35581A);
                break;
            case REJECTED:
                initPaths(StampRotation.createRejectedPath(), 0xFF7A000E);
                break;
            // SIGNATURE has no case of its own: it reaches default, which falls into ROUND_RECT,
            // and differs there only through isSignature.
            default:
            case ROUND_RECT: {
                boolean isSignature = style == StampStyle.SIGNATURE;

                // The fill uses the stamp color at half alpha and the stroke its full color; both
                // are FILL paints, so the stroke path is painted by filling it.
                final int backgroundColor = StampRotation.getStampColor(stampData);

                // Initialize paths.
                fillPaint = createFillPaint(ResourceUtils.withAlpha(backgroundColor, 0.5f));
                strokePaint = createFillPaint(backgroundColor);

                final RectF bounds_floatRect = new RectF(getBounds());
                if (isSignature) {
                    // Fill corners are enlarged by a third of the stroke width compared with the
                    // stroke path.
                    fillPath = StampRotation.createSignaturePath(bounds_floatRect, cornerRadius + strokeWidth / 3, cornerRadius + strokeWidth / 3, 0);
                    strokePath = StampRotation.createSignaturePath(bounds_floatRect, cornerRadius, cornerRadius, strokeWidth);
                } else {
                    fillPath = new Path();
                    fillPath.addRoundRect(bounds_floatRect, cornerRadius + strokeWidth / 3, cornerRadius + strokeWidth / 3, Path.Direction.CW);
                    // With EVEN_ODD, the inner round rect added below cuts a hole, so filling
                    // strokePath paints only a strokeWidth-wide ring.
                    fillPath.setFillType(Path.FillType.EVEN_ODD);
                    strokePath = new Path();
                    strokePath.addRoundRect(bounds_floatRect, cornerRadius, cornerRadius, Path.Direction.CW);
                    strokePath.setFillType(Path.FillType.EVEN_ODD);

                    final RectF rect = new RectF(bounds_floatRect);
                    rect.inset(strokeWidth, strokeWidth);
                    // The hole is skipped when the inset leaves no area, e.g. 2 px wide bounds
                    // with a 2 px stroke, and then the whole rect is filled.
                    if (rect.width() > 0 && rect.height() > 0) {
                        strokePath.addRoundRect(rect, cornerRadius - strokeWidth, cornerRadius - strokeWidth, Path.Direction.CW);
                    }
                }

                // Inset bound rectangle to render text within stroke.
                bounds_floatRect.inset(strokeWidth / 2, strokeWidth / 2);

                // Compute text settings.
                isSignature = style == StampStyle.SIGNATURE;
                final int textColor = StampRotation.getStampColor(stampData);
                final String labelText = StampRotation.getLabelText(stampData);
                final String subtitleText = stampData.properties.getString(6001);

                // Signature stamps shift both text boxes right by a fifth of the width, e.g. 40 px
                // in a 200 px wide stamp.
                labelBounds = new RectF(bounds_floatRect);
                if (isSignature) {
                    labelBounds.left += bounds_floatRect.width() / 5;
                }
                subtitleBounds = new RectF(bounds_floatRect);
                if (isSignature) {
                    subtitleBounds.left += bounds_floatRect.width() / 5;
                }

                // Place the subtitle under the label.
                if (subtitleText != null) {

                    // The subtitle row takes half the height or maxTextSize, whichever is smaller:
                    // at 120 px high with maxTextSize 52 px the row is 52 px, and the label box
                    // shrinks by 52.
                    float maxSubtitleHeight = Math.min(bounds_floatRect.height() / 2, maxTextSize);
                    labelBounds.bottom -= maxSubtitleHeight;
                    subtitleBounds.top = subtitleBounds.bottom - maxSubtitleHeight;
                    subtitleBounds.inset(horizontalPadding, subtitlePadding);

                    subtitlePaint = createTextPaint(textColor, false /* noStyle */);
                    // Subtitle text is sized to the row width and 75 percent of its height; the
                    // label below is sized to two thirds of its box height.
                    float subtitleTextSize = StampRotation.computeTextSize(subtitleText, subtitlePaint, subtitleBounds.width(), subtitleBounds.height() * 0.75f, displayMetrics);
                    subtitlePaint.setTextSize(subtitleTextSize);

                    StampRotation.fitTextBounds(subtitleText, subtitleBounds, subtitlePaint);
                }

                labelBounds.inset(horizontalPadding, verticalPadding);
                final String stampTypeName = stampData.properties.getString(4000);
                final StampType stampType = stampTypeName != null ? new StampType(stampTypeName) : null;
                // A stamp type with a custom value gets the bold italic typeface for its label.
                boolean isNonStandardStamp =
                        stampType != null && stampType.getCustomValue() != null;
                labelPaint = createTextPaint(textColor, isNonStandardStamp);
                float labelTextSize = StampRotation.computeTextSize(labelText, labelPaint, labelBounds.width(), labelBounds.height() * 0.666666666666666667f, displayMetrics);
                labelPaint.setTextSize(labelTextSize);
                if (subtitleText != null) {
                    // With a subtitle, the label's bottom is reset to just above the fitted
                    // subtitle box, replacing the earlier shrink.
                    labelBounds.bottom = subtitleBounds.top - verticalPadding;
                }

                StampRotation.fitTextBounds(labelText, labelBounds, labelPaint);
                break;
            }
        }

        // Requests a redraw so draw uses the newly built paths and text.
        invalidateSelf();
    }

    private Paint createFillPaint(int color) {
        final Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    private Paint createTextPaint(int color, boolean noStyle) {
        // Build paint for text.
        final Paint paint = new Paint();
        // Both typefaces are shared static instances, so building paints creates no new typefaces.
        paint.setTypeface(noStyle ? sansSerifBoldItalic : sansSerifBold);

        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setDither(true);
        return paint;
    }

    /**
     * Set intrinsic size to return in {@link #getIntrinsicHeight()} and {@link #getIntrinsicWidth()}.
     */
    public void setIntrinsicSize(int intrinsicWidth, int intrinsicHeight) {
        // Only changes what the intrinsic size getters report; layout still follows
        // onBoundsChange.
        this.intrinsicWidth = intrinsicWidth;
        this.intrinsicHeight = intrinsicHeight;
    }
}
