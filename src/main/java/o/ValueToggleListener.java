package o;

import android.widget.CompoundButton;

import app.MainApplication;

/**
 * Passes check changes of a button to the toggle handler.
 */
public final class ValueToggleListener implements CompoundButton.OnCheckedChangeListener {

    private MainApplication target;


    /**
     * Constructor.
     *
     * @param target value passed to the handler
     */
    public ValueToggleListener(final MainApplication target) {
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Goes through a static method of DiagnosticsPresenter, so this listener holds no
        // presenter instance.
        DiagnosticsPresenter.persistToggle(target, isChecked);
    }
}
