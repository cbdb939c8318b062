package o;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import com.pspdfkit.framework.ResourceUtils;
/**
 * An edit text that draws an underline and a floating hint above its text.
 */
public class FloatingHintEditText extends AppCompatEditText {
    /**
     * The focus and hint animators are created on first use, so an instance that is never focused
     * or edited never allocates them.
     */
    private ArgbEvaluator colorEvaluator = new ArgbEvaluator();
    private Paint underlinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private TextPaint hintPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator hintAnimator;
    private ValueAnimator focusAnimator;
    private OnFocusChangeListener focusListener;
    /**
     * This is the caller's listener. The internal focus listener calls it after starting or
     * reversing the focus animation.
     */
    private OnFocusChangeListener externalFocusListener;
    /** Color of the underline and the text. */
    private int primaryColor;
    /** The colors of the primary color for enabled states. */
    private ColorStateList primaryColors;
    /** Color of the floating hint. */
    private int normalColor;
    /** Color of the underline and the floating hint in error state. */
    private int errorColor;
    /** The colors of the hint for enabled states. */
    private ColorStateList hintColors;
    /**
     * After init this is never null. It is empty when no hint text was passed in, and an empty
     * value means no floating hint is drawn.
     */
    private String hintText;
    private int hintTextSize;
    /** Extra top padding that makes room for the floating hint. */
    private int topOffset;
    /** Extra bottom padding that makes room for the underline. */
    private int extraBottom;
    /** Saved padding from {@link EditText#setPadding(int, int, int, int)}. */
    private int savedPaddingTop;
    /** Saved padding from {@link EditText#setPadding(int, int, int, int)}. */
    private int savedPaddingBottom;
    /** Saved padding from {@link EditText#setPadding(int, int, int, int)}. */
    private int savedPaddingLeft;
    /** Saved padding from {@link EditText#setPadding(int, int, int, int)}. */
    private int savedPaddingRight;
    /** Progress of the focus animation. */
    private float focusAnimationProgress;
    /** Progress of the hint move/color animations. */
    private float hintAnimationFraction;
    /** Set if this text view has an error. */
    public boolean hasError;
    /** Y offset of the underline. */
    private int underlineOffset;

    /**
     * Whether the text is not empty, so that the floating hint is shown.
     */
    boolean hasText;
    /**
     * This is package-visible so the text watchers can call it, and it may be null.
     */
    KeyPreImeListener keyPreImeListener;

    public FloatingHintEditText(Context context) {
        super(context);
        init(context, null, null);
    }

    public FloatingHintEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs, null);
    }

    public FloatingHintEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, null);
    }

    /**
     * Constructor used for a hint text that does not come from XML resources, but is set dynamically.
     */
    public FloatingHintEditText(Context context, String hintText) {
        super(context);
        init(context, null, hintText);
    }

    public FloatingHintEditText(Context context, AttributeSet attrs, int defStyleAttr,
                                String hintText) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, hintText);
    }

    /**
     * Constructor used for a hint text that does not come from XML resources, but is set dynamically.
     */
    public FloatingHintEditText(Context context, AttributeSet attrs, String hintText) {
        super(context, attrs);
        init(context, attrs, hintText);
    }

    /**
     * This runs from 0 to 1 over 300 ms. It starts on focus gain and reverses on focus loss, and
     * its progress brightens the floating hint.
     */
    private ValueAnimator getFocusAnimator() {
        if (focusAnimator == null) {
            focusAnimator = ValueAnimator.ofFloat(0f, 1f);
            focusAnimator.setDuration(300);
            focusAnimator.addUpdateListener(
                    animation -> {
                        focusAnimationProgress = (float) animation.getAnimatedValue();
                        invalidate();
                    });
        }
        return focusAnimator;
    }

    /**
     * In edit mode this returns before adding padding, watchers or listeners, so a layout preview
     * shows a plain field.
     */
    private void init(Context context, AttributeSet attrs, String hintText) {
        if (isInEditMode()) {
            return;
        }

        // This must run before the offsets are computed, because the offsets need hintTextSize and
        // underlineOffset. readAttributes must run first too, because it fills the saved padding.
        initHint(hintText);
        readAttributes(context, attrs);

        // For example, a hint size of 36 and an underline offset of 8 give 44 px of extra top and
        // 16 px of extra bottom padding.
        topOffset = hintTextSize + underlineOffset;
        extraBottom = underlineOffset << 1;

        // Calling super here avoids the override, which would store the already-offset values as
        // the requested padding.
        super.setPadding(
                savedPaddingLeft,
                savedPaddingTop + topOffset,
                savedPaddingRight,
                savedPaddingBottom + extraBottom);
        // This runs before the watchers are attached, so re-setting existing text here does not
        // start the hint animation.
        updateHintState();

        addTextChangedListener(new ErrorClearingWatcher(this));
        addTextChangedListener(new HintAnimationWatcher(this));
        focusListener =
                (view, hasFocus) -> {
                    if (hasFocus) {
                        getFocusAnimator().start();
                    } else {
                        getFocusAnimator().reverse();
                    }
                    if (externalFocusListener != null) {
                        externalFocusListener.onFocusChange(view, hasFocus);
                    }
                };
        // Calling super is required, because the override would now treat this listener as the
        // external one.
        super.setOnFocusChangeListener(focusListener);
    }

    /**
     * The parameter holds the hint text, and null becomes an empty string.
     */
    private void initHint(String hintSize) {
        // Disable background.
        ViewCompat.setBackground(this, null);

        underlineOffset = getResources().getDimensionPixelSize(2131165757);

        errorColor = ContextCompat.getColor(getContext(), 2131099933);
        normalColor = ContextCompat.getColor(getContext(), 2131099938);

        hintText = hintSize != null ? hintSize : "";

        hintTextSize =
                getResources().getDimensionPixelSize(2131165758);

        initPrimaryColors(ContextCompat.getColor(getContext(), 2131099925));
        initHintColors(ContextCompat.getColor(getContext(), 2131099934));

        if (!isInEditMode()) {
            hintPaint.setTypeface(Typeface.DEFAULT);
            setTypeface(Typeface.DEFAULT);
        }
    }

    /**
     * Existing text shows the floating hint fully at once without animating. hasText is set so the
     * watcher does not animate it again on the next edit.
     */
    private void updateHintState() {
        if (!TextUtils.isEmpty(getText())) {
            setHintTextColor(hintColors);
            setText(getText());
            setSelection(getText().length());
            hintAnimationFraction = 1f;
            hasText = true;
        } else {
            setHintTextColor(hintColors);
        }

        setTextColor(primaryColors);
    }

    /**
     * This is package-visible for the hint watcher. It starts when text appears and reverses when
     * the text is cleared.
     */
    final ValueAnimator getHintAnimator() {
        if (hintAnimator == null) {
            hintAnimator = ValueAnimator.ofFloat(0f, 1f);
            hintAnimator.setDuration(300);
            hintAnimator.addUpdateListener(
                    animation -> {
                        hintAnimationFraction = (float) animation.getAnimatedValue();
                        invalidate();
                    });
        }
        return hintAnimator;
    }

    /**
     * The enabled and default states map to the same color, so the color does not change when the
     * field is disabled. The empty state set must stay last, because the first matching state
     * wins.
     */
    private void initPrimaryColors(int primaryColor) {
        this.primaryColor = primaryColor;
        int states[][] = {{android.R.attr.state_enabled}, EMPTY_STATE_SET};
        int colors[] = {primaryColor, primaryColor};
        primaryColors = new ColorStateList(states, colors);
    }

    private void initHintColors(int hintColor) {
        int texColors[][] = {{android.R.attr.state_enabled}, EMPTY_STATE_SET};
        int colors[] = {hintColor, hintColor};
        hintColors = new ColorStateList(texColors, colors);
    }

    /**
     * The listener sees every pre-IME key event, and it cannot change whether the event was
     * handled.
     */
    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        boolean result = super.onKeyPreIme(keyCode, event);
        if (keyPreImeListener != null) keyPreImeListener.onKeyPreIme(event);
        return result;
    }

    /**
     * Sets the error color.
     *
     * @param errorColor Color used in error state, in the format of 0xAARRGGBB.
     */
    public void setErrorColor(int errorColor) {
        this.errorColor = errorColor;
        postInvalidate();
    }

    /**
     * Sets the floating hint color.
     *
     * @param hintNormalColor Color of the floating hint, in the format of 0xAARRGGBB.
     */
    public void setFloatingHintColor(int hintNormalColor) {
        this.normalColor = hintNormalColor;
        postInvalidate();
    }

    /**
     * This colors the placeholder hint shown inside an empty field, not the floating hint drawn by
     * onDraw.
     */
    public void setHintColor(int hintColor) {
        initHintColors(hintColor);
        setHintTextColor(hintColors);
        postInvalidate();
    }

    /**
     * While the base constructor runs, focusListener is still null, so listeners pass straight
     * through. After init, a listener is only stored and forwarded, and each call replaces the
     * previous one.
     */
    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener listener) {
        if (focusListener == null) {
            super.setOnFocusChangeListener(listener);
        } else {
            externalFocusListener = listener;
        }
    }

    /**
     * Final so the offset bookkeeping cannot be bypassed. getPadding values include the offsets.
     * During base construction both offsets are still 0.
     */
    @Override
    public final void setPadding(int left, int top, int right, int bottom) {
        // Store the requested padding and add room for the floating hint and the underline.
        savedPaddingLeft = left;
        savedPaddingTop = top;
        savedPaddingRight = right;
        savedPaddingBottom = bottom;
        super.setPadding(left, top + topOffset, right, bottom + extraBottom);
    }

    /**
     * This replaces any previous listener, and null disables the notifications.
     */
    public void setPdfEditTextListener(KeyPreImeListener listener) {
        this.keyPreImeListener = listener;
    }

    /**
     * Sets the primary color.
     *
     * @param primaryColor Color of the underline and the text, in the format of 0xAARRGGBB.
     */
    public void setPrimaryColor(int primaryColor) {
        initPrimaryColors(primaryColor);
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Adding the scroll keeps the line fixed in the view while the content scrolls. For a
        // height of 100, an offset of 8 and no saved bottom padding: 100 - 16 + 8 = 92.
        int lineY = getScrollY() + getHeight() - getPaddingBottom() + underlineOffset;

        int strokeHeight;
        // The error state wins over focus, and both draw a thicker stroke than the idle state.
        if (hasError) {
            underlinePaint.setColor(errorColor);
            strokeHeight = ResourceUtils.dpToPx(getContext(), 2);
        } else if (isEnabled() && hasFocus()) {
            underlinePaint.setColor(primaryColor);
            strokeHeight = ResourceUtils.dpToPx(getContext(), 2);
        } else {
            underlinePaint.setColor(primaryColor);
            strokeHeight = ResourceUtils.dpToPx(getContext(), 1);
        }

        canvas.drawRect(
                getScrollX(),
                lineY,
                getScrollX() + getWidth(),
                lineY + strokeHeight,
                underlinePaint);

        if (!TextUtils.isEmpty(hintText)) {
            hintPaint.setTextSize(hintTextSize);
            int startColor;
            int endColor;
            if (hasError) {
                startColor = errorColor;
                endColor = errorColor;
            } else {
                startColor = normalColor;
                endColor = normalColor;
            }
            // Multiplying by zero when disabled keeps the hint at its unfocused look even if focus
            // animation progress remains.
            int interpolatedColor =
                    (int)
                            colorEvaluator.evaluate(
                                    focusAnimationProgress * (isEnabled() ? 1 : 0), startColor, endColor);
            hintPaint.setColor(interpolatedColor);
            // The hint moves up by the underline offset as the hint animation progresses.
            int yCoordinate =
                    (int)
                            (savedPaddingTop
                                    + hintTextSize
                                    + underlineOffset
                                    - (underlineOffset * hintAnimationFraction)
                                    + getScrollY());
            // At fraction 0 the hint is invisible. Once fully shown it is at 0.26 × 255 ≈ 66
            // unfocused and 255 when focused and enabled.
            hintPaint.setAlpha(
                    (int)
                            ((0.26f + 0.74f * focusAnimationProgress * (isEnabled() ? 1 : 0))
                                    * (hintAnimationFraction * 255)));
            canvas.drawText(hintText, getScrollX(), yCoordinate, hintPaint);
        }

        // This is drawn last so the text sits over the underline and the hint.
        super.onDraw(canvas);
    }

    /**
     * The general padding value is the default for each side. The indexes below follow the
     * attribute array order, so reordering one breaks the other. The TypedArray must be recycled.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs,
                        new int[] {
                                android.R.attr.padding,
                                android.R.attr.paddingLeft,
                                android.R.attr.paddingTop,
                                android.R.attr.paddingRight,
                                android.R.attr.paddingBottom,
                        });
        int padding = a.getDimensionPixelSize(0, 0);
        savedPaddingLeft = a.getDimensionPixelSize(1, padding);
        savedPaddingTop = a.getDimensionPixelSize(2, padding);
        savedPaddingRight = a.getDimensionPixelSize(3, padding);
        savedPaddingBottom = a.getDimensionPixelSize(4, padding);
        a.recycle();
    }

    public interface KeyPreImeListener {
        /**
         * This is called when an edit clears the error state.
         */
        void onErrorCleared();

        void onKeyPreIme(KeyEvent event);
    }
}
