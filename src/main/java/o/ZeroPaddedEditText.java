/*
 * Swaps a value through SoftKeyboardUtils.a around focus changes. Gaining focus passes 16 and
 * keeps the returned value; losing focus passes the kept value back and then calls the
 * one-argument overload with this view.
 */
package o;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.pspdfkit.framework.SoftKeyboardUtils;

public class ZeroPaddedEditText extends AppCompatEditText {
    private int previousMode;

    public ZeroPaddedEditText(Context context) {
        super(context);
        // 48 is the value passed back if focus is lost before it was ever gained.
        this.previousMode = 48;
    }

    public ZeroPaddedEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.previousMode = 48;
    }

    @Override
    protected void onFocusChanged(boolean gainFocus, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(gainFocus, direction, previouslyFocusedRect);
        if (gainFocus) {
            this.previousMode = SoftKeyboardUtils.a(getContext(), 16);
            return;
        }
        SoftKeyboardUtils.a(getContext(), this.previousMode);
        SoftKeyboardUtils.a(this);
    }

    public ZeroPaddedEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.previousMode = 48;
    }
}
