package o;

import app.AppContextStore;

/** The device's screen class: large when its shorter side is at least 600dp (a tablet). */
public final class ScreenInfo {
    public static final ScreenInfo instance = new ScreenInfo();

    private ScreenInfo() {
    }

    public boolean isLargeScreen() {
        return AppContextStore.getInstance().getContext().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
