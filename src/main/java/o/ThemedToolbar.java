package o;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;

import androidx.appcompat.widget.Toolbar;

import com.pspdfkit.framework.b6;
import com.pspdfkit.framework.g6;
import com.pspdfkit.framework.h6;

public class ThemedToolbar extends Toolbar {
    private g6 colors;

    public ThemedToolbar(Context context) {
        // The theme is wrapped in before super runs, so attributes and inflation resolve against
        // it.
        super(new ContextThemeWrapper(context, h6.c(context)));
        this.applyTheme();
    }

    /**
     * Must run after super in every constructor, since it reads colors from the wrapped context.
     */
    private void applyTheme() {
        b6 themeProvider = new b6(this.getContext());
        this.colors = themeProvider.c();
        this.setBackgroundColor(this.colors.a());
        this.setPopupTheme(this.colors.b());
        this.setTitleTextColor(this.colors.c());
    }

    public ThemedToolbar(Context context, AttributeSet attributeSet) {
        super(new ContextThemeWrapper(context, h6.c(context)), attributeSet);
        this.applyTheme();
    }

    public ThemedToolbar(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(new ContextThemeWrapper(context, h6.c(context)), attributeSet, defStyleAttr);
        this.applyTheme();
    }
}
