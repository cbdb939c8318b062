/*
 * Click listener holding one ViewSettingsView and one PageScrollMode; every click hands both to
 * the static ViewSettingsView.onPageScrollModeClicked, regardless of the clicked view.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageScrollMode;

public final class PageScrollModeClickListener implements View.OnClickListener {
    private ViewSettingsView owner;
    private PageScrollMode mode;

    public PageScrollModeClickListener (ViewSettingsView settingsView, PageScrollMode pageScrollMode) {
        this.owner = settingsView;
        this.mode = pageScrollMode;
    }

    @Override
    public final void onClick (View view) {
        ViewSettingsView.onPageScrollModeClicked(this.owner, this.mode);
    }
}
