/*
 * A Toolbar whose context is wrapped, before the superclass sees it, in the theme returned by
 * ToolbarThemes.c, so attributes and inflated children resolve against that theme. After super
 * returns, each constructor calls applyTheme. It builds a ToolbarThemeProvider on the wrapped
 * context and applies the returned colors as background, popup theme and title text color.
 */
package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.Toolbar;

import com.pspdfkit.framework.ToolbarThemeProvider;
import com.pspdfkit.framework.ToolbarColors;
import com.pspdfkit.framework.ToolbarThemes;

public class ThemedToolbar extends Toolbar {
    private ToolbarColors colors;

    public ThemedToolbar(Context context) {
        super(new ContextThemeWrapper(context, ToolbarThemes.c(context)));
        this.applyTheme();
    }

    private void applyTheme() {
        // getContext returns the wrapped context, so the provider reads the toolbar theme rather
        // than the caller's.
        ToolbarThemeProvider themeProvider = new ToolbarThemeProvider(this.getContext());
        this.colors = themeProvider.c();
        this.setBackgroundColor(this.colors.a());
        this.setPopupTheme(this.colors.b());
        this.setTitleTextColor(this.colors.c());
    }

    public ThemedToolbar(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, ToolbarThemes.c(context)), attributeSet);
        this.applyTheme();
    }

    public ThemedToolbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(new ContextThemeWrapper(context, ToolbarThemes.c(context)), attributeSet, defStyleAttr);
        this.applyTheme();
    }
}
