package o;

import core.ActiveEventHolder;

/**
 * How the app navigates: the bottom navigation belongs to an event, so it is off while no event
 * is active.
 */
public final class NavigationSettings {
    public static final NavigationSettings instance = new NavigationSettings();

    private NavigationSettings() {
    }

    public boolean isBottomNavigationDisabled() {
        return ActiveEventHolder.getInstance().getActiveEvent() == null;
    }
}
