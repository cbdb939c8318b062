package o;

import androidx.lifecycle.Observer;

import com.prirero.android.di.ComponentManager;

public final class ComponentListener implements Observer<Boolean> {
    private ComponentManager componentManager;

    public ComponentListener(ComponentManager componentManager) {
        this.componentManager = componentManager;
    }

    @Override
    public final void onChanged(Boolean obj) {
        ComponentManager.showAppScripts(this.componentManager);
    }
}
