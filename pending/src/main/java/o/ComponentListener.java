package o;

import com.prirero.android.di.ComponentManager;

public final class ComponentListener implements ChangeObserver {
    private ComponentManager componentManager;

    public ComponentListener(ComponentManager componentManager) {
        this.componentManager = componentManager;
    }

    @Override
    public final void onChanged(Object obj) {
        ComponentManager.read(this.componentManager);
    }
}
