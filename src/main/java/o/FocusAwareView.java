/*
 * An AppCompatEditText that calls SoftKeyboardUtils.a on each focus change, keeping between focus
 * gain and loss the int that the gain-time call returns.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.pspdfkit.framework.SoftKeyboardUtils;

public class FocusAwareView extends AppCompatEditText {
    /**
     * Holds 48 until the first focus gain, then the result of SoftKeyboardUtils.a; the stored
     * value is handed back to that method when focus is lost.
     */
    private int defaultPadding;

    public FocusAwareView(Context context) {
        super(context);
        this.defaultPadding = 48;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        // super runs first so the base view has updated its focus state before the extra calls.
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.defaultPadding = SoftKeyboardUtils.a(this.getContext(), 16);
        } else {
            SoftKeyboardUtils.a(this.getContext(), this.defaultPadding);
            SoftKeyboardUtils.a(this);
        }
    }

    public FocusAwareView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.defaultPadding = 48;
    }

    public FocusAwareView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.defaultPadding = 48;
    }
}
