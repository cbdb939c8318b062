/*
 * Click listener fixed to one ViewSettingsView and one PageLayoutMode; every click passes that
 * pair to the static ViewSettingsView.onPageLayoutModeClicked, ignoring the clicked view.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageLayoutMode;

public final class PageLayoutModeClickListener implements View.OnClickListener {
    private ViewSettingsView owner;
    private PageLayoutMode layoutMode;

    public PageLayoutModeClickListener (ViewSettingsView settingsView, PageLayoutMode pageLayoutMode) {
        this.owner = settingsView;
        this.layoutMode = pageLayoutMode;
    }

    @Override
    public final void onClick (View view) {
        ViewSettingsView.onPageLayoutModeClicked(this.owner, this.layoutMode);
    }
}
