package com.pspdfkit.framework;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the inspector's colour palette, the given
 * colours as square swatches in rows of five; a tap on a swatch picks its colour, and the picked
 * colour is outlined when the selection indicator shows.
 */
public class ColorPaletteView extends View {
    private static final int COLUMNS = 5;
    private final List<Integer> colors;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private a listener;
    private boolean showSelectionIndicator;
    private int selectedColor;

    /** Hears a colour picked. */
    public interface a {
        void a(ColorPaletteView view, int color);
    }

    public ColorPaletteView(Context context, List<Integer> colors, boolean showSelectionIndicator) {
        super(context);
        this.colors = new ArrayList<>(colors);
        this.showSelectionIndicator = showSelectionIndicator;
    }

    /** The height of a row of swatches in a palette of the given width. */
    public int a(int width) {
        return width / COLUMNS;
    }

    /** Marks the colour as picked. */
    public void b(int color) {
        selectedColor = color;
        invalidate();
    }

    public void setOnColorPickedListener(a listener) {
        this.listener = listener;
    }

    public void setShowSelectionIndicator(boolean showSelectionIndicator) {
        this.showSelectionIndicator = showSelectionIndicator;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = (colors.size() + COLUMNS - 1) / COLUMNS;
        setMeasuredDimension(width, rows * a(width));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = a(getWidth());
        for (int i = 0; i < colors.size(); i++) {
            int left = (i % COLUMNS) * size;
            int top = (i / COLUMNS) * size;
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(colors.get(i));
            canvas.drawRect(left + 2, top + 2, left + size - 2, top + size - 2, paint);
            if (showSelectionIndicator && colors.get(i) == selectedColor) {
                paint.setStyle(Paint.Style.STROKE);
                paint.setColor(Color.BLACK);
                canvas.drawRect(left + 2, top + 2, left + size - 2, top + size - 2, paint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int size = a(getWidth());
        if (event.getActionMasked() != MotionEvent.ACTION_UP || size == 0) {
            return true;
        }
        int index = ((int) event.getY() / size) * COLUMNS + (int) event.getX() / size;
        if (index >= 0 && index < colors.size()) {
            b(colors.get(index));
            if (listener != null) {
                listener.a(this, selectedColor);
            }
        }
        return true;
    }
}
