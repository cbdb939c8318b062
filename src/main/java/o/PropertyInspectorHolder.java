/*
 * Owns one PropertyInspector and keeps its visibility in step with a CoordinatorController, and
 * carries the inspector's visibility and view state across instance-state bundles. saveState
 * writes a nested bundle under a key that includes the subclass name. onRestoreState reads that
 * bundle into savedState and calls restoreState, which reopens the inspector only when a subclass
 * overrides canRestoreState to return true. A restore that cannot run yet leaves savedState
 * pending for a later restoreState call, until the inspector is closed.
 */
package o;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.pspdfkit.framework.a;
import com.pspdfkit.framework.MiscUtils;
import com.pspdfkit.ui.inspector.PropertyInspector;

public abstract class PropertyInspectorHolder implements CoordinatorController.Listener {
    private final Context context;
    private final CoordinatorController coordinator;
    private final PropertyInspector inspector;
    private boolean restoring;
    private Bundle savedState;

    public PropertyInspectorHolder(Context context, CoordinatorController coordinatorController) {
        MiscUtils.checkNotNull(context, "context");
        MiscUtils.checkNotNull(coordinatorController, "coordinatorController");
        this.context = context;
        this.inspector = new PropertyInspector(context);
        this.coordinator = coordinatorController;
        // Registering here lets onInspectorClosed drop any pending saved state.
        coordinatorController.addListener(this);
        // Framework state saving is turned off, so the inspector's state moves only through
        // saveState and onRestoreState.
        this.inspector.setSaveEnabled(false);
        this.inspector.setSaveFromParentEnabled(false);
    }

    public final Context getContext() {
        return this.context;
    }

    public final void saveState(Bundle bundle) {
        Bundle state = new Bundle();
        state.putBoolean("PSPDFKit.PropertyInspector.IsVisible", this.coordinator.isInspectorVisible(this.inspector));
        // The view state is stored only while the inspector is visible, and restoreState reads it
        // only when the saved flag is true.
        if (this.coordinator.isInspectorVisible(this.inspector)) {
            state.putParcelable("PSPDFKit.PropertyInspector.PropertyInspectorViewState", this.inspector.onSaveInstanceState());
        }
        // The runtime class name is appended to the key, so subclasses writing into one bundle use
        // separate entries; onRestoreState must build the same key.
        bundle.putParcelable(a.a("PSPDFKit.PropertyInspector.SavedState").append(getClass().getName()).toString(), state);
    }

    public final boolean isRestoring() {
        return this.restoring;
    }

    public final boolean restoreState() {
        boolean z;
        Bundle bundle = this.savedState;
        z = false;
        // With no pending bundle, or a subclass that does not allow restoring, nothing happens and
        // savedState is kept for a later call.
        if (bundle == null || !canRestoreState()) {
            z = false;
        } else {
            if (this.savedState.getBoolean("PSPDFKit.PropertyInspector.IsVisible", false)) {
                // restoring stays true only while the inspector is reopened, so code reached from
                // setInspectorVisible can tell a restore apart through isRestoring().
                this.restoring = true;
                if (!this.coordinator.isInspectorVisible(this.inspector)) {
                    this.coordinator.setInspectorVisible(this.inspector, false);
                }
                Parcelable parcelable = this.savedState.getParcelable("PSPDFKit.PropertyInspector.PropertyInspectorViewState");
                if (parcelable != null) {
                    this.inspector.onRestoreInstanceState(parcelable);
                }
                this.restoring = false;
                z = true;
            }
            // The saved state is cleared once it is consumed, even when the visibility flag was
            // false, so it is applied at most once.
            this.savedState = null;
        }
        return z;
    }

    public final CoordinatorController getCoordinator() {
        return this.coordinator;
    }

    public final boolean isVisible() {
        return this.coordinator.isInspectorVisible(this.inspector);
    }

    /**
     * Calls setInspectorVisible with z only when the inspector is hidden; a visible inspector is
     * left as it is.
     */
    public final void showIfHidden(boolean z) {
        if (!this.coordinator.isInspectorVisible(this.inspector)) {
            this.coordinator.setInspectorVisible(this.inspector, z);
        }
    }

    public final void onRestoreState(Bundle bundle) {
        this.savedState = (Bundle) bundle.getParcelable(a.a("PSPDFKit.PropertyInspector.SavedState").append(getClass().getName()).toString());
        restoreState();
    }

    @Override // o.CoordinatorController.Listener
    public void onInspectorClosed(PropertyInspector propertyInspector) {
        // Closing the inspector drops any pending saved state, so a later restoreState will not
        // reopen it.
        this.savedState = null;
    }

    @Override // o.CoordinatorController.Listener
    public void onInspectorShown(PropertyInspector propertyInspector) {
    }

    @Override // o.CoordinatorController.Listener
    public final void onDestroyView() {
    }

    /**
     * Changes the coordinator's visibility only while this inspector is visible there; otherwise
     * the call does nothing.
     */
    public final void updateVisibility(boolean z) {
        if (this.coordinator.isInspectorVisible(this.inspector)) {
            this.coordinator.setVisible(z);
        }
    }

    public final PropertyInspector getPropertyInspector() {
        return this.inspector;
    }

    public final void refreshVisibility() {
        if (this.coordinator.isInspectorVisible(this.inspector)) {
            this.coordinator.setVisible(true);
        }
    }

    /**
     * The default of false disables restoring; subclasses override this to allow it.
     */
    protected boolean canRestoreState() {
        return false;
    }
}
