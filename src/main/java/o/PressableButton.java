/*
 * Fades a button to half opacity while it is pressed and restores full opacity on release. It does
 * this by scanning the drawable state on every change.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

@Deprecated
public class PressableButton extends Button {
    private boolean wasPressed;

    public PressableButton(Context context) {
        super(context);
    }

    public PressableButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public PressableButton(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    @Override
    protected void drawableStateChanged() {
        boolean pressed;
        int[] drawableState = getDrawableState();
        int length = drawableState.length;
        // Stops at the first match; an empty state array leaves pressed false.
        int i = 0;
        while (true) {
            if (i >= length) {
                pressed = false;
                break;
            } else if (drawableState[i] == 16842919) {
                pressed = true;
                break;
            } else {
                i++;
            }
        }
        // wasPressed makes alpha change only on transitions, not on every state update.
        if (!this.wasPressed && pressed) {
            setAlpha(0.5f);
            this.wasPressed = true;
        } else if (this.wasPressed && !pressed) {
            setAlpha(1.0f);
            this.wasPressed = false;
        }
        super.drawableStateChanged();
    }
}
