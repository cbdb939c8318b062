/*
 * Click listener holding one ViewSettingsView and one ThemeMode; every click passes both to the
 * static ViewSettingsView.onThemeModeClicked, ignoring the clicked view.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.theming.ThemeMode;

public final class ThemeModeClickListener implements View.OnClickListener {
    private ViewSettingsView owner;
    private ThemeMode themeMode;

    public ThemeModeClickListener (ViewSettingsView settingsView, ThemeMode themeMode) {
        this.owner = settingsView;
        this.themeMode = themeMode;
    }

    @Override
    public final void onClick (View view) {
        ViewSettingsView.onThemeModeClicked(this.owner, this.themeMode);
    }
}
