package com.pspdfkit.framework;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.StrictMode;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

/** Helpers for the viewer's resources: sizes in dp, strings, tinted drawables, the activity of a context. */
public final class ResourceUtils {
    private ResourceUtils() {
    }

    /** The centre point of a rectangle. */
    public static android.graphics.PointF getCenter(android.graphics.RectF rect) {
        return new android.graphics.PointF(rect.centerX(), rect.centerY());
    }

    /** The size in pixels of a length in dp on the context's display. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dpToPxFloat(context, dp));
    }

    public static float dpToPxFloat(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The size in bytes of a document's source: its data provider's, its file's, or what the
     * content resolver reports for its uri; 0 where it is not known.
     */
    public static long getFileSize(com.pspdfkit.document.DocumentSource source) {
        if (source.getDataProvider() != null) {
            return source.getDataProvider().getSize();
        }
        android.net.Uri uri = source.getUri();
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            return new java.io.File(uri.getPath()).length();
        }
        try (android.content.res.AssetFileDescriptor descriptor = ServiceRegistry.getContext().getContentResolver().openAssetFileDescriptor(uri, "r")) {
            return descriptor == null || descriptor.getLength() < 0 ? 0L : descriptor.getLength();
        } catch (java.io.IOException | RuntimeException e) {
            return 0L;
        }
    }

    /** The colour with its alpha multiplied by the factor (0 to 1). */
    public static int withAlpha(int color, float alphaFactor) {
        return androidx.core.graphics.ColorUtils.setAlphaComponent(color, Math.round(android.graphics.Color.alpha(color) * alphaFactor));
    }

    public static String getString(Context context, int resId) {
        return context.getString(resId);
    }

    /** The string formatted with the arguments (the view that shows it is unused). */
    public static String getFormattedString(Context context, int resId, View view, Object... args) {
        return context.getString(resId, args);
    }

    /** The current date and time in the context's formats. */
    public static String getDateTimeText(Context context) {
        java.util.Date now = java.util.Calendar.getInstance().getTime();
        return android.text.format.DateFormat.getDateFormat(context).format(now) + " "
                + android.text.format.DateFormat.getTimeFormat(context).format(now);
    }

    /** The colour of secondary text beside text of the colour: the colour at 54% of its alpha. */
    public static int getSecondaryColor(int textColor) {
        return withAlpha(textColor, 0.54f);
    }

    /** A mutable copy of the drawable, tinted with the colour. */
    public static Drawable tintDrawable(Drawable drawable, int color) {
        Drawable wrapped = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrapped, color);
        return wrapped;
    }

    /** The drawable resource tinted with the colour, or null when there is none. */
    public static Drawable getTintedDrawable(Context context, int resId, int color) {
        Drawable drawable = ContextCompat.getDrawable(context, resId);
        return drawable == null ? null : tintDrawable(drawable, color);
    }

    /** The activity that the context belongs to, or null. */
    public static Activity getActivityForContext(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** Runs the action once the view has been laid out: now if it already is, else after its next layout. */
    public static void runOnLayout(final View view, final Runnable action) {
        if (view.isLaidOut() && !view.isLayoutRequested()) {
            action.run();
            return;
        }
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                action.run();
            }
        });
    }

    /** Whether the touch event lies within the view's bounds (the event in the view's coordinates). */
    public static boolean isWithinBounds(View view, android.view.MotionEvent event) {
        return event.getX() >= 0 && event.getY() >= 0 && event.getX() < view.getWidth() && event.getY() < view.getHeight();
    }

    /** The plural string for the count, formatted with the arguments (the default text is unused). */
    public static String getQuantityString(Context context, int pluralsRes, String defaultText, int count, Object[] args) {
        return context.getResources().getQuantityString(pluralsRes, count, args);
    }

    /**
     * Fits a text box to its text: the box keeps its top-left corner and takes the width of the
     * longest line and the height of the lines at the annotation's font size, within the page.
     */
    public static void updateTextBounds(com.pspdfkit.annotations.FreeTextAnnotation annotation, shared.TextLayout textLayout,
            com.pspdfkit.utils.Size pageSize, Object unused) {
        android.text.TextPaint paint = new android.text.TextPaint(textLayout.paint);
        paint.setTextSize(annotation.properties.a(1002, 12.0f));
        String contents = annotation.getContents();
        float width = 0;
        String[] lines = (contents != null ? contents : "").split("\n", -1);
        for (String line : lines) {
            width = Math.max(width, paint.measureText(line));
        }
        float height = lines.length * paint.getFontSpacing();
        android.graphics.RectF box = annotation.getBoundingBox();
        float left = box.left;
        float top = Math.max(box.top, box.bottom);
        float right = Math.min(pageSize.width, left + width);
        float bottom = Math.max(0, top - height);
        annotation.setBoundingBox(new android.graphics.RectF(left, top, right, bottom));
    }

    /** The engine's form of an int value: the same int, as the stand-in engine stores ints as given. */
    public static int toNativeValue(int value) {
        return value;
    }

    /** A bitmap dimension for a size: at least 1, and no more than the maximum when one is given (not negative). */
    public static int toBitmapWidth(int size, int maximum, Object unused) {
        int dimension = Math.max(1, size);
        return maximum >= 0 ? Math.min(dimension, Math.max(1, maximum)) : dimension;
    }

    public static int toBitmapHeight(int size, int maximum, Object unused) {
        return toBitmapWidth(size, maximum, unused);
    }

    /** A map of the pairs' keys to their values, in order. */
    @SafeVarargs
    public static <K, V> java.util.Map<K, V> mapOf(androidx.core.util.Pair<K, V>... pairs) {
        java.util.Map<K, V> map = new java.util.LinkedHashMap<>();
        for (androidx.core.util.Pair<K, V> pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }

    /** The colour as the page shows it: inverted and/or turned grey as the configuration asks. */
    public static int resolveDimension(int color, boolean invertColors, boolean toGrayscale) {
        int red = android.graphics.Color.red(color);
        int green = android.graphics.Color.green(color);
        int blue = android.graphics.Color.blue(color);
        if (toGrayscale) {
            int gray = Math.round(0.299f * red + 0.587f * green + 0.114f * blue);
            red = gray;
            green = gray;
            blue = gray;
        }
        if (invertColors) {
            red = 255 - red;
            green = 255 - green;
            blue = 255 - blue;
        }
        return android.graphics.Color.argb(android.graphics.Color.alpha(color), red, green, blue);
    }

    /** Starts an offscreen layer over the rect, drawn back with the paint (its blend mode) on restore. */
    public static int drawLayer(android.graphics.Canvas canvas, float left, float top, float right, float bottom,
            android.graphics.Paint paint) {
        return canvas.saveLayer(left, top, right, bottom, paint);
    }

    /** The annotation types the configuration leaves out of editing. */
    public static java.util.EnumSet<com.pspdfkit.annotations.AnnotationType> getSupportedTypes(
            com.pspdfkit.configuration.PdfConfiguration configuration) {
        java.util.EnumSet<com.pspdfkit.annotations.AnnotationType> types =
                java.util.EnumSet.noneOf(com.pspdfkit.annotations.AnnotationType.class);
        types.addAll(configuration.getExcludedAnnotationTypes());
        return types;
    }

    /** Whether the event lies on the view's content: within its bounds less its padding. */
    public static boolean isEventOnContent(View view, android.view.MotionEvent event) {
        return event.getX() >= view.getPaddingLeft() && event.getY() >= view.getPaddingTop()
                && event.getX() < view.getWidth() - view.getPaddingRight()
                && event.getY() < view.getHeight() - view.getPaddingBottom();
    }

    /** A rect of the size centred on the point, in page coordinates (top above bottom). */
    public static android.graphics.RectF createRect(float centerX, float centerY, float width, float height) {
        return new android.graphics.RectF(centerX - width / 2, centerY + height / 2, centerX + width / 2, centerY - height / 2);
    }

    /**
     * Moves the rect (page coordinates, top above bottom) inside the bounds where it sticks out;
     * a rect larger than the bounds keeps its size and is aligned to their left and top.
     */
    public static void constrainToBounds(android.graphics.RectF rect, android.graphics.RectF bounds) {
        float dx = 0;
        if (rect.right > bounds.right) {
            dx = bounds.right - rect.right;
        }
        if (rect.left + dx < bounds.left) {
            dx = bounds.left - rect.left;
        }
        float dy = 0;
        if (rect.bottom < bounds.bottom) {
            dy = bounds.bottom - rect.bottom;
        }
        if (rect.top + dy > bounds.top) {
            dy = bounds.top - rect.top;
        }
        rect.offset(dx, dy);
    }

    /** The colour at full opacity; 0 (no colour) stays 0. */
    public static int normalizeColor(int color) {
        return color == 0 ? 0 : color | 0xFF000000;
    }

    /** The lines of raw line data (lists of points; other entries are left out). */
    public static java.util.List<java.util.List<android.graphics.PointF>> toPointLines(java.util.List<?> rawLines) {
        java.util.List<java.util.List<android.graphics.PointF>> lines = new java.util.ArrayList<>(rawLines.size());
        for (Object rawLine : rawLines) {
            if (rawLine instanceof java.util.List) {
                java.util.List<android.graphics.PointF> line = new java.util.ArrayList<>();
                for (Object point : (java.util.List<?>) rawLine) {
                    if (point instanceof android.graphics.PointF) {
                        line.add((android.graphics.PointF) point);
                    }
                }
                lines.add(line);
            }
        }
        return lines;
    }

    /** Whether the distance between the two screen points passes the touch slop. */
    public static boolean exceedsTouchSlop(Context context, int startX, int startY, int endX, int endY) {
        int slop = android.view.ViewConfiguration.get(context).getScaledTouchSlop();
        int dx = endX - startX;
        int dy = endY - startY;
        return dx * dx + dy * dy > slop * slop;
    }

    /** The smallest side a text box may have: room for its border and one line of text. */
    public static float getMinimumSize(float borderWidth, float textSize) {
        return borderWidth * 2f + textSize;
    }

    /** The engine's form of a colour: the same int, as the stand-in engine stores colours as given. */
    public static int toNativeColor(int color) {
        return toNativeValue(color);
    }

    /**
     * Fits a text box to its text on the sides that scale (FIXED keeps a side's size), keeping its
     * top-left corner and staying within the page.
     */
    public static void resizeToFitText(com.pspdfkit.annotations.FreeTextAnnotation annotation, com.pspdfkit.utils.Size pageSize,
            com.pspdfkit.utils.FreeTextAnnotationUtils.ScaleMode widthMode,
            com.pspdfkit.utils.FreeTextAnnotationUtils.ScaleMode heightMode, Object unused) {
        android.graphics.RectF box = annotation.getBoundingBox();
        box.sort();
        android.graphics.RectF text = annotation.computeTextBounds(box);
        text.sort();
        float width = widthMode == com.pspdfkit.utils.FreeTextAnnotationUtils.ScaleMode.SCALE ? text.width() : box.width();
        float height = heightMode == com.pspdfkit.utils.FreeTextAnnotationUtils.ScaleMode.SCALE ? text.height() : box.height();
        float top = box.bottom;
        annotation.setBoundingBox(new android.graphics.RectF(box.left, top, Math.min(pageSize.width, box.left + width),
                Math.max(0, top - height)));
    }

    /**
     * Places a text box's callout line: from its end (the first point) to the knee (the second),
     * level with the box's middle, and on to the box's left edge (the third).
     */
    public static void updateCallOut(com.pspdfkit.annotations.FreeTextAnnotation annotation) {
        java.util.List<android.graphics.PointF> points = new java.util.ArrayList<>(annotation.getCallOutPoints());
        if (points.size() < 3) {
            return;
        }
        android.graphics.RectF box = annotation.getBoundingBox();
        box.sort();
        android.graphics.PointF end = points.get(0);
        points.get(2).set(box.left, box.centerY());
        points.get(1).set((end.x + box.left) / 2f, box.centerY());
        annotation.setCallOutPoints(points);
    }

    /** The style of resize guides and link highlights (the library's theme defaults). */
    public static PaintStyle getPaintStyle() {
        return PAINT_STYLE;
    }

    /** The style of the angle-snap guide, which reaches past its ends. */
    public static PaintStyle getSelectedPaintStyle() {
        return SELECTED_PAINT_STYLE;
    }

    private static final PaintStyle PAINT_STYLE =
            new PaintStyle(0xFF2196F3, 2.0f, 0.0f, 24.0f, 0x302196F3, 0x802196F3, 0x602196F3, 0xFF2196F3);
    private static final PaintStyle SELECTED_PAINT_STYLE =
            new PaintStyle(0xFF2196F3, 2.0f, 20.0f, 24.0f, 0x302196F3, 0x802196F3, 0x602196F3, 0xFF2196F3);

    /** Gives the view a background of the colour with the corners' radii (x and y of each corner, clockwise from top left). */
    public static void setRoundedBackground(View view, int color, float[] radii) {
        GradientDrawable background = new GradientDrawable();
        background.setColor(color);
        background.setCornerRadii(radii);
        view.setBackground(background);
    }

    /** Runs the action with disk reads allowed on this thread, then restores the thread's policy. */
    public static void runAllowingDiskReads(Runnable action) {
        StrictMode.ThreadPolicy policy = StrictMode.allowThreadDiskReads();
        try {
            action.run();
        } finally {
            StrictMode.setThreadPolicy(policy);
        }
    }

    /** Gives a text view the text appearance of the given style (the search input's states). */
    public static void applyStyle(View view, int styleRes) {
        if (view instanceof android.widget.TextView && styleRes != 0) {
            ((android.widget.TextView) view).setTextAppearance(styleRes);
        }
    }

    /** Shows the given drawable resource on the view (an image's source, else its background). */
    public static void applyResource(View view, int drawableRes) {
        if (view instanceof android.widget.ImageView) {
            ((android.widget.ImageView) view).setImageResource(drawableRes);
        } else if (view != null) {
            view.setBackgroundResource(drawableRes);
        }
    }

    /**
     * The colour lightened by the factor (0 to 1) towards white, keeping its alpha: 0.2 gives the
     * note editor's background from its note's colour.
     */
    public static int adjustColor(int color, float factor) {
        return androidx.core.graphics.ColorUtils.blendARGB(color, android.graphics.Color.WHITE | (color & 0xFF000000), factor);
    }

    /** Black or white, whichever reads better on the colour. */
    public static int getContrastColor(int color) {
        return androidx.core.graphics.ColorUtils.calculateLuminance(color | 0xFF000000) > 0.5
                ? android.graphics.Color.BLACK : android.graphics.Color.WHITE;
    }

    /** Hides the soft keyboard that the view's window shows. */
    public static void hideKeyboard(View view) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /** Shows the soft keyboard for the view (flags as InputMethodManager.showSoftInput takes them). */
    public static void showKeyboard(View view, int flags) {
        android.view.inputmethod.InputMethodManager manager = (android.view.inputmethod.InputMethodManager)
                view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            manager.showSoftInput(view, flags);
        }
    }

    /** Adds the listener to the view's tree (told on every layout until it is removed). */
    public static void addOnGlobalLayoutListener(View view, ViewTreeObserver.OnGlobalLayoutListener listener) {
        view.getViewTreeObserver().addOnGlobalLayoutListener(listener);
    }

    /** Takes the view out of its parent, if it has one. */
    public static void removeFromParent(View view) {
        if (view.getParent() instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) view.getParent()).removeView(view);
        }
    }
}
