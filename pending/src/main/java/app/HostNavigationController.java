/*
 * Wraps NavigationController and marks its lifecycle, back-press dispatcher, back-press toggle and
 * view-model container setters final, so subclasses cannot override them. Each override passes its
 * argument to the superclass unchanged.
 */
package app;

import android.content.Context;

import androidx.activity.OnBackPressedDispatcher;

public class HostNavigationController extends NavigationController {
    public HostNavigationController(Context context) {
        super(context);
    }

    /**
     * Overrides exist only to add final. Behaviour is whatever NavigationController does.
     */
    @Override
    public final void setLifecycleProvider(LifecycleProvider owner) {
        super.setLifecycleProvider(owner);
    }

    @Override
    public final void setOnBackPressedDispatcher(OnBackPressedDispatcher dispatcher) {
        super.setOnBackPressedDispatcher(dispatcher);
    }

    @Override
    public final void enableOnBackPressed(boolean enabled) {
        super.enableOnBackPressed(enabled);
    }

    @Override
    public final void setViewModelContainer(ViewModelContainer container) {
        super.setViewModelContainer(container);
    }
}
