/*
 * A LinearLayout whose SelectableOption children each wrap an inflated button. select marks one
 * option selected and clears the others, but only the options listed in the public options list,
 * which callers fill. Clicking the inner button calls performClick on the wrapper, so listeners
 * set on the option fire. setTextDescription resets every listed option's label before appending a
 * description to its own.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

public class SingleSelectGroup extends LinearLayout {
    /**
     * Nothing here adds to this list; select and setTextDescription reach only the options callers
     * put in it.
     */
    public List<SelectableOption> options = new ArrayList<>();

    public static final class SelectableOption extends LinearLayout implements View.OnClickListener {
        private final String label;
        public final Button button;
        private final int buttonPaddingLeft;
        private final int buttonPaddingTop;
        private final int buttonPaddingRight;
        private final int buttonPaddingBottom;

        public SelectableOption(Context context, String label) {
            super(context);

            this.label = label;

            // Inflated with a null root, so the layout parameters on the inflated layout's root
            // are not applied to it.
            View view = LayoutInflater.from(getContext()).inflate(2131624012, null);
            button = view.findViewById(R.id.button);
            // The original button padding is captured once and is the base for every later
            // setPadding subtraction.
            buttonPaddingLeft = button.getPaddingLeft();
            buttonPaddingTop = button.getPaddingTop();
            buttonPaddingRight = button.getPaddingRight();
            buttonPaddingBottom = button.getPaddingBottom();
            view.findViewById(R.id.container);
            button.setText(label);
            button.setVisibility(VISIBLE);
            button.setOnClickListener(this);
            this.addView(view);
        }

        @Override
        public void setPadding(int left, int top, int right, int bottom) {
            super.setPadding(left, top, right, bottom);
            // Subtracts the wrapper padding from the button's own padding so the total inset stays
            // the same. With button padding 16 and wrapper padding 4, the button gets 12. Each
            // call starts from the button's original padding.
            button.setPadding(
                    buttonPaddingLeft - left,
                    buttonPaddingTop - top,
                    buttonPaddingRight - right,
                    buttonPaddingBottom - bottom
            );
        }

        @Override
        public void setSelected(boolean selected) {
            super.setSelected(selected);

            // Mirrors the state onto the button so its drawable shows the selection.
            button.setSelected(selected);
        }

        public void setDefaultText() {
            button.setText(label);
        }

        public void setTextDescription(String description) {
            // The parent must be a SingleSelectGroup. Example: with labels Cash and Card, calling
            // this on Card with "12" reverts Cash to its label and shows "Card: 12".
            for (SelectableOption option : ((SingleSelectGroup)getParent()).options) {
                option.setDefaultText();
            }
            button.setText(label + ": " + description);
        }

        @Override
        public void onClick(View v) {
            // Forwards the inner button's click to this wrapper's own click listener.
            performClick();
        }
    }

    public SingleSelectGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void select(SelectableOption optionViewWrapper) {
        // The passed option is selected even if it is not in options.
        optionViewWrapper.setSelected(true);

        for (SelectableOption option : options) {
            // equals is not overridden here, so this compares identity and skips only the chosen
            // option.
            if (!option.equals(optionViewWrapper)) {
                option.setSelected(false);
            }
        }
    }
}
