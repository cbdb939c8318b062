/*
 * EditText that reads android:text and android:hint as resource ids and sets the result of
 * ViewerUtils.a for each, replacing what the base constructor applied. Both constructors that take
 * attributes call applyTextAttributes after super. The context-only constructor has no attributes
 * to read.
 */
package o;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatEditText;

import com.pspdfkit.framework.ViewerUtils;

public class ResourceEditText extends AppCompatEditText {

    public ResourceEditText(Context context) {
        super(context);
    }

    /**
     * Reads text and hint as resource ids and passes them through ViewerUtils.a, replacing what the base
     * constructor set. Does nothing without attributes.
     */
    private void applyTextAttributes(Context context, AttributeSet attrs, int defStyle) {
        if (attrs == null) {
            return;
        }
        // The order of this array sets the indices read below: 0 is text and 1 is hint.
        int[] set = new int[] {
            android.R.attr.text,
            android.R.attr.hint
        };

        TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, set, defStyle, 0);

        // With a default of -1, an attribute that is absent or not a resource reference leaves the
        // value from the base constructor in place.
        int textAttribute = attributes.getResourceId(0, -1);
        if (textAttribute >= 0) {
            setText(ViewerUtils.a(context, textAttribute, this));
        }

        int hintAttribute = attributes.getResourceId(1, -1);
        if (hintAttribute >= 0) {
            setHint(ViewerUtils.a(context, hintAttribute, this));
        }

        attributes.recycle();
    }

    public ResourceEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyTextAttributes(context, attrs, 0);
    }

    public ResourceEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        applyTextAttributes(context, attrs, defStyle);
    }
}
