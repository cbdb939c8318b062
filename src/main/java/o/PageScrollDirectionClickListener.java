/*
 * Click listener fixing a ViewSettingsView and a PageScrollDirection at construction; each click
 * passes both to the static ViewSettingsView.onPageScrollDirectionClicked, and the clicked view is
 * not used.
 */
package o;

import android.view.View;

import com.pspdfkit.configuration.page.PageScrollDirection;

public final class PageScrollDirectionClickListener implements View.OnClickListener {
    private ViewSettingsView owner;
    private PageScrollDirection direction;

    public PageScrollDirectionClickListener (ViewSettingsView settingsView, PageScrollDirection pageScrollDirection) {
        this.owner = settingsView;
        this.direction = pageScrollDirection;
    }

    @Override
    public final void onClick (View view) {
        ViewSettingsView.onPageScrollDirectionClicked(this.owner, this.direction);
    }
}
