/*
 * Reads a text appearance style resource into fields such as size, colors, style, font family,
 * shadow and letter spacing, then applies them to a TextPaint. resolveTypeface builds a fallback
 * typeface from the family name or the generic family code. fetchFont then loads a font resource
 * through ResourcesCompat, if the style names one, and reports the result through a
 * TextAppearanceFontCallback. applyFontAsync applies the fallback at once and again once the fetch
 * reports a typeface. updateDrawState adds color and shadow chosen for the paint's drawable state.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.text.TextPaint;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.R;
import com.google.android.material.resources.MaterialResources;
import com.google.android.material.resources.TextAppearanceFontCallback;

public class TextStyleConfig {
    public Typeface typeface;
    private String fontFamily;
    /**
     * A generic family code, 1 when absent. resolveTypeface maps 2 to serif, 3 to monospace and 1
     * to sans serif; any other value gives the default typeface.
     */
    private int fontFamilyType;
    final public ColorStateList textColor;
    final public ColorStateList shadowColor;
    public float textSize;
    final public float letterSpacing;
    /**
     * True only on Lollipop or later when the style sets letter spacing; otherwise
     * applyTypefaceToPaint leaves the paint's spacing untouched.
     */
    private boolean hasLetterSpacing;
    final public float shadowDx;
    final public float shadowDy;
    final public float shadowRadius;
    final public int textStyle;
    /**
     * Set once a fetch ends, whether it succeeds or fails, or when there is no font resource;
     * fetchFont then answers at once from the cached typeface.
     */
    boolean fontLoaded = false;
    /**
     * A value of 0 means no font resource, which fetchFont treats as nothing to load.
     */
    private final int fontResId;

    public TextStyleConfig(final Context context, final int resourceId) {
        final TypedArray attributes = context.obtainStyledAttributes(resourceId, R.styleable.TextAppearance);
        this.textSize = attributes.getDimension(0, 0.0f);
        this.textColor = MaterialResources.getColorStateList(context, attributes, 3);
        MaterialResources.getColorStateList(context, attributes, 4);
        MaterialResources.getColorStateList(context, attributes, 5);
        this.textStyle = attributes.getInt(2, 0);
        this.fontFamilyType = attributes.getInt(1, 1);
        // The font family is read from index 12 when present, otherwise from index 10.
        int fontIndex;
        if (attributes.hasValue(12)) {
            fontIndex = 12;
        }
        else {
            fontIndex = 10;
        }
        // Both an id (0 if none) and a string come from the chosen index. fetchFont uses the id
        // and resolveTypeface uses the string.
        this.fontResId = attributes.getResourceId(fontIndex, 0);
        this.fontFamily = attributes.getString(fontIndex);
        attributes.getBoolean(14, false);
        this.shadowColor = MaterialResources.getColorStateList(context, attributes, 6);
        this.shadowDx = attributes.getFloat(7, 0.0f);
        this.shadowDy = attributes.getFloat(8, 0.0f);
        this.shadowRadius = attributes.getFloat(9, 0.0f);
        attributes.recycle();
        // The else branch is needed because letterSpacing is final and must be assigned on every
        // path.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            final TypedArray obtainStyledAttributes = context.obtainStyledAttributes(resourceId, R.styleable.MaterialTextAppearance);
            this.hasLetterSpacing = obtainStyledAttributes.hasValue(0);
            this.letterSpacing = obtainStyledAttributes.getFloat(0, 0.0f);
            obtainStyledAttributes.recycle();
        }
        else {
            this.hasLetterSpacing = false;
            this.letterSpacing = 0.0f;
        }
    }

    /**
     * The fallback is resolved first, so there is always a typeface to report when nothing needs
     * loading or the load fails.
     */
    public final void fetchFont(final Context context, final TextAppearanceFontCallback callback) {
        this.resolveTypeface();
        final int resId = this.fontResId;
        // With no resource, the flag is set here so the cached typeface is reported synchronously
        // with true.
        if (resId == 0) {
            this.fontLoaded = true;
        }
        if (this.fontLoaded) {
            callback.onFontRetrieved(this.typeface, true);
            return;
        }
        try {
            final TextStyleConfig textStyleConfig = this;
            // The null handler is passed straight to getFont. On success the font gets textStyle
            // applied, is cached, and is reported with false. On failure the fallback typeface
            // stays, but fontLoaded is still set, so later calls do not retry.
            ResourcesCompat.getFont(context, resId, new ResourcesCompat.FontCallback() {
                @Override
                public final void onFontRetrieved(final Typeface typeface) {
                    textStyleConfig.typeface = Typeface.create(typeface, textStyleConfig.textStyle);
                    textStyleConfig.fontLoaded = true;
                    callback.onFontRetrieved(textStyleConfig.typeface, false);
                }
                
                @Override
                public final void onFontRetrievalFailed(final int reason) {
                    textStyleConfig.fontLoaded = true;
                    callback.onFontRetrievalFailed(reason);
                }
            }, null);
        }
        catch (Resources.NotFoundException ex) {
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(1);
        }
        catch (Exception ex2) {
            this.fontLoaded = true;
            callback.onFontRetrievalFailed(-3);
        }
    }

    /**
     * The paint gets a usable typeface before the fetch completes and is updated with whatever
     * typeface fetchFont reports. On failure the paint keeps the fallback.
     */
    public final void applyFontAsync(final Context context, final TextPaint textPaint, final TextAppearanceFontCallback callback) {
        this.resolveTypeface();
        this.applyTypefaceToPaint(textPaint, this.typeface);
        this.fetchFont(context, new TextAppearanceFontCallback() {
            @Override
            public final void onFontRetrieved(final Typeface typeface, final boolean b) {
                TextStyleConfig.this.applyTypefaceToPaint(textPaint, typeface);
                callback.onFontRetrieved(typeface, b);
            }

            @Override
            public final void onFontRetrievalFailed(final int n) {
                callback.onFontRetrievalFailed(n);
            }
        });
    }

    /**
     * Fills typeface only while it is unset, first from the family name and then from
     * fontFamilyType, so a typeface cached by fetchFont is never replaced.
     */
    public final void resolveTypeface() {
        if (this.typeface == null) {
            final String fontFamily = this.fontFamily;
            if (fontFamily != null) {
                this.typeface = Typeface.create(fontFamily, this.textStyle);
            }
        }
        if (this.typeface == null) {
            final int fontFamilyType = this.fontFamilyType;
            Typeface create;
            // For example, code 3 selects MONOSPACE, and Typeface.create then applies textStyle,
            // such as 1 for bold.
            switch (fontFamilyType) {
                default: {
                    create = Typeface.DEFAULT;
                    break;
                }
                case 2: {
                    create = Typeface.SERIF;
                    break;
                }
                case 3: {
                    create = Typeface.MONOSPACE;
                    break;
                }
                case 1: {
                    create = Typeface.SANS_SERIF;
                    break;
                }
            }
            this.typeface = Typeface.create(create, this.textStyle);
        }
    }

    /**
     * Text color comes from the ColorStateList for the paint's drawableState and falls back to its
     * default color, or to black when the style has no color. With no shadow color, 0 is used,
     * which is fully transparent.
     */
    public final void updateDrawState(final Context context, final TextPaint textPaint, final TextAppearanceFontCallback callback) {
        this.applyFontAsync(context, textPaint, callback);
        int defaultColor = Color.BLACK;
        if (this.textColor != null) {
            defaultColor = this.textColor.getColorForState(textPaint.drawableState, this.textColor.getDefaultColor());
        }
        textPaint.setColor(defaultColor);
        float shadowRadius = this.shadowRadius;
        float shadowDx = this.shadowDx;
        float shadowDy = this.shadowDy;
        int colorForState;
        if (this.shadowColor != null) {
            colorForState = this.shadowColor.getColorForState(textPaint.drawableState, this.shadowColor.getDefaultColor());
        }
        else {
            colorForState = 0;
        }
        textPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, colorForState);
    }

    public final void applyTypefaceToPaint(final TextPaint textPaint, final Typeface typeface) {
        textPaint.setTypeface(typeface);
        final int textStyle = this.textStyle;
        // Style bits requested but not provided by the typeface are emulated.
        final int n = textStyle & ~typeface.getStyle();
        boolean fakeBoldText = false;
        if ((n & 0x1) != 0x0) {
            fakeBoldText = true;
        }
        textPaint.setFakeBoldText(fakeBoldText);
        float textSkewX;
        if ((n & 0x2) != 0x0) {
            textSkewX = -0.25f;
        }
        else {
            textSkewX = 0.0f;
        }
        textPaint.setTextSkewX(textSkewX);
        // The size is set in pixels as read by getDimension, and it is reapplied on every typeface
        // change.
        textPaint.setTextSize(this.textSize);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && this.hasLetterSpacing) {
            textPaint.setLetterSpacing(this.letterSpacing);
        }
    }
}
