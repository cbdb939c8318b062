package o;

import android.widget.CompoundButton;

/**
 * Passes check changes of a button to the toggle handler.
 */
public final class ValueToggleListener implements CompoundButton.OnCheckedChangeListener {

    private App target;


    /**
     * Constructor.
     *
     * @param target value passed to the handler
     */
    public ValueToggleListener(final App target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Goes through a static method of ToggleHandler, so this listener holds no handler
        // instance.
        ToggleHandler.access$5300(target, isChecked);
    }
}
