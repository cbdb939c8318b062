package o;

import android.content.Context;
import android.widget.LinearLayout;

import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.theming.ThemeMode;

/**
 * Stand-in for the PDF library's internals (not served): the viewer's view-settings panel. Its
 * buttons (PageLayoutModeClickListener, PageScrollDirectionClickListener,
 * PageScrollModeClickListener, ThemeModeClickListener, ToggleCheckedListener) report the picked
 * value, which the panel keeps; no layout is built, as nothing in the app opens the panel.
 */
public class ViewSettingsView extends LinearLayout {
    private PageLayoutMode pageLayoutMode;
    private PageScrollDirection pageScrollDirection;
    private PageScrollMode pageScrollMode;
    private ThemeMode themeMode;
    private boolean toggleChecked;

    public ViewSettingsView(Context context) {
        super(context);
    }

    public static void onPageLayoutModeClicked(ViewSettingsView view, PageLayoutMode mode) {
        view.pageLayoutMode = mode;
    }

    public static void onPageScrollDirectionClicked(ViewSettingsView view, PageScrollDirection direction) {
        view.pageScrollDirection = direction;
    }

    public static void onPageScrollModeClicked(ViewSettingsView view, PageScrollMode mode) {
        view.pageScrollMode = mode;
    }

    public static void onThemeModeClicked(ViewSettingsView view, ThemeMode mode) {
        view.themeMode = mode;
    }

    public static void onToggleCheckedChanged(ViewSettingsView view, boolean checked) {
        view.toggleChecked = checked;
    }
}
