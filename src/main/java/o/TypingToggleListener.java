package o;

import android.widget.CompoundButton;

/**
 * Passes check changes of a button to the toggle handler.
 */
public final class TypingToggleListener implements CompoundButton.OnCheckedChangeListener {

    private ToggleHandler typing;

    private ToggleItem target;


    /**
     * Constructor.
     *
     * @param typing handler notified of check changes
     * @param target value passed to the handler
     */
    public TypingToggleListener(final ToggleHandler typing,
                                final ToggleItem target) {
        // Every check change is forwarded, including setChecked calls made in code. The button
        // itself is not passed on.
        this.typing = typing;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        typing.setItemChecked(target, isChecked);
    }
}
