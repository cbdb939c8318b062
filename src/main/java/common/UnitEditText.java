package common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.inputmethod.EditorInfo;

import androidx.appcompat.widget.AppCompatEditText;

import java.util.Locale;

/**
 * A number field shown with its unit, such as "12 pt" for the label "%d pt". When the user is done
 * (the keyboard's done action, or focus leaves), the typed number is kept within its bounds, shown
 * again with the unit and handed to the listener.
 */
public class UnitEditText extends AppCompatEditText {
    public interface OnValueSetListener {
        void onValueSet(UnitEditText editText, int value);
    }

    private String unitLabel = "%d";
    private int minValue;
    private int maxValue = Integer.MAX_VALUE;
    private int value;
    private OnValueSetListener listener;

    public UnitEditText(Context context) {
        super(context);
        init();
    }

    public UnitEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public UnitEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setOnEditorActionListener((view, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                commitValue();
            }
            return false;
        });
        setOnFocusChangeListener((view, hasFocus) -> {
            if (!hasFocus) {
                commitValue();
            }
        });
    }

    /** The label's text after the number, " pt" for "%d pt". */
    public String getUnitSuffix() {
        int numberIndex = unitLabel.indexOf("%d");
        return numberIndex < 0 ? "" : unitLabel.substring(numberIndex + 2);
    }

    public void setUnitLabel(String unitLabel, int value, int minValue, int maxValue, OnValueSetListener listener) {
        this.unitLabel = unitLabel;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.listener = listener;
        setTextToFormat(value);
    }

    public void setTextToFormat(int value) {
        this.value = value;
        setText(String.format(Locale.getDefault(), unitLabel, value));
    }

    private void commitValue() {
        String digits = getText() == null ? "" : getText().toString().replaceAll("[^0-9-]", "");
        int typedValue;
        try {
            typedValue = Integer.parseInt(digits);
        } catch (NumberFormatException e) {
            typedValue = value;
        }
        int newValue = Math.max(minValue, Math.min(maxValue, typedValue));
        setTextToFormat(newValue);
        if (listener != null) {
            listener.onValueSet(this, newValue);
        }
    }
}
