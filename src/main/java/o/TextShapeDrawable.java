/*
 * Drawable that fills a shape with a background color and draws a centered text label, sized from
 * the bounds unless a size is set. It also prepares a border paint 10% darker than the background.
 * A fluent Builder reached through builder() collects the options, and the Options and Labeled
 * interfaces let calls chain between option setters and build. build fixes the shape to an oval
 * and supplies the label and background color. Width, height and text size of -1 mean the value is
 * taken from the bounds at draw time.
 */
package o;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.graphics.drawable.shapes.RectShape;

public final class TextShapeDrawable extends ShapeDrawable
{
    private final RectShape shape;
    private final int height;
    private final int width;
    private final float textOffset;
    private final String text;
    private final Paint borderPaint;
    private final Paint textPaint;
    private final int textSize;
    private final int padding;
    
    /**
     * Entry point used by Builder.build; the byte argument is ignored.
     */
    TextShapeDrawable(final Builder builder, final byte ignored) {
        this(builder);
    }
    
    private TextShapeDrawable(final Builder builder) {
        // ShapeDrawable draws this shape with getPaint(), whose color is set to the background at
        // the end of the constructor.
        super(builder.shape);
        this.shape = builder.shape;
        this.height = builder.height;
        this.width = builder.width;
        this.textOffset = 0.0f;
        this.text = builder.label;
        final int backgroundColor = builder.backgroundColor;
        this.textSize = builder.textSize;
        (this.textPaint = new Paint()).setColor(builder.textColor);
        this.textPaint.setAntiAlias(true);
        this.textPaint.setFakeBoldText(builder.bold);
        this.textPaint.setStyle(Paint.Style.FILL);
        this.textPaint.setTypeface(builder.typeface);
        this.textPaint.setTextAlign(Paint.Align.CENTER);
        this.textPaint.setStrokeWidth(0.0f);
        this.padding = 0;
        // Border is the background color darkened by 10%
        (this.borderPaint = new Paint()).setColor(Color.rgb((int)(Color.red(backgroundColor) * 0.9f), (int)(Color.green(backgroundColor) * 0.9f), (int)(Color.blue(backgroundColor) * 0.9f)));
        this.borderPaint.setStyle(Paint.Style.STROKE);
        this.borderPaint.setStrokeWidth(0.0f);
        // Giving the background to the drawable's own paint is what makes super.draw fill the
        // shape with it.
        this.getPaint().setColor(backgroundColor);
    }
    
    @Override
    public final void draw(final Canvas canvas) {
        // The shape is painted first so the label lands on top of it.
        super.draw(canvas);
        final Rect bounds = this.getBounds();
        // Translating to the bounds' top-left lets the text be placed relative to the drawable;
        // restoreToCount undoes this even if more saves were pushed.
        final int save = canvas.save();
        canvas.translate(bounds.left, bounds.top);
        int width;
        // A negative width or height, the builder default of -1, falls back to the current bounds.
        if ((width = this.width) < 0) {
            width = bounds.width();
        }
        int height;
        if ((height = this.height) < 0) {
            height = bounds.height();
        }
        int size;
        // The default text size is half the smaller side, so 120x80 bounds give 40.
        if ((size = this.textSize) < 0) {
            size = Math.min(width, height) / 2;
        }
        this.textPaint.setTextSize(size);
        // Ascent is negative and descent positive, so subtracting their half-sum centers the
        // glyphs vertically. For example, with ascent -30, descent 8 and height 80, the baseline
        // is 40 + 11 = 51. With CENTER alignment, width / 2 is the horizontal middle.
        canvas.drawText(this.text, width / 2, height / 2 - (this.textPaint.descent() + this.textPaint.ascent()) / 2.0f, this.textPaint);
        canvas.restoreToCount(save);
    }
    
    @Override
    public final void setAlpha(final int n) {
        // Alpha and the color filter reach only the label's paint; the shape's fill keeps its own.
        this.textPaint.setAlpha(n);
    }
    
    @Override
    public final void setColorFilter(final ColorFilter colorFilter) {
        this.textPaint.setColorFilter(colorFilter);
    }
    
    @Override
    public final int getOpacity() {
        // -3 is PixelFormat.TRANSLUCENT.
        return -3;
    }
    
    @Override
    public final int getIntrinsicWidth() {
        // This is -1 when no width was set, which Drawable treats as having no intrinsic size.
        return this.width;
    }
    
    @Override
    public final int getIntrinsicHeight() {
        return this.height;
    }
    
    /**
     * The builder comes back typed as Labeled, so the first step is either build or rect, which
     * leads to the option setters.
     */
    public static Labeled builder() {
        return new Builder((byte) 0);
    }
    
    public interface Labeled
    {
        TextShapeDrawable build(final String p0, final int p1);
        
        Options rect();
    }
    
    public interface Options
    {
        Options bold();
        
        Labeled shape();
        
        Options textSize();
        
        Options width(final int p0);
        
        Options height(final int p0);
    }
    
    /**
     * One mutable object behind both interfaces. Each step returns this, so switching between the
     * interface types keeps all state.
     */
    public static final class Builder implements Options, Labeled
    {
        String label;
        int backgroundColor;
        public int textColor;
        int width;
        int height;
        RectShape shape;
        Typeface typeface;
        int textSize;
        boolean bold;
        
        public Builder(final byte ignored) {
            this();
        }
        
        private Builder() {
            this.label = "";
            this.backgroundColor = -7829368;
            this.textColor = -1;
            // Width, height and textSize of -1 leave those values to be taken from the bounds when
            // drawing.
            this.width = -1;
            this.height = -1;
            this.shape = new RectShape();
            this.typeface = Typeface.create("sans-serif-light", Typeface.NORMAL);
            this.textSize = -1;
            this.bold = false;
        }
        
        @Override
        public final Options width(final int width) {
            this.width = width;
            return this;
        }
        
        @Override
        public final Options height(final int height) {
            this.height = height;
            return this;
        }
        
        @Override
        public final Options textSize() {
            // A fixed size of 39 pixels replaces the size derived from the bounds.
            this.textSize = 39;
            return this;
        }
        
        @Override
        public final Options rect() {
            // The shape is left unchanged here; build sets it anyway.
            return this;
        }
        
        @Override
        public final Options bold() {
            this.bold = true;
            return this;
        }
        
        @Override
        public final Labeled shape() {
            return this;
        }
        
        @Override
        public final TextShapeDrawable build(final String label, final int backgroundColor) {
            // The shape is always replaced with an oval, so the default RectShape never reaches a
            // built drawable.
            this.shape = new OvalShape();
            this.backgroundColor = backgroundColor;
            this.label = label;
            // Each build reads the builder's current state and creates new Paints for the
            // drawable.
            return new TextShapeDrawable(this, (byte) 0);
        }
    }
}
