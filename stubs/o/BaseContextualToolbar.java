package o;

import android.content.Context;
import android.util.AttributeSet;

import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

/**
 * Stand-in for the PDF library's public API (not served), under the name and the member names that
 * the tree's annotation editing toolbar (o.AnnotationEditingToolbar) uses for the contextual
 * toolbar (com.pspdfkit.ui.toolbar.ContextualToolbar, which does the work): hasController,
 * handleMenuItemClick, defaultIconColor/defaultTintColor and applyIconColor.
 */
public abstract class BaseContextualToolbar<T> extends ContextualToolbar<T> {
    public BaseContextualToolbar(Context context) {
        super(context);
    }

    public BaseContextualToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseContextualToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean hasController();

    protected abstract void handleMenuItemClick(ContextualToolbarMenuItem item);

    @Override
    public boolean isControllerBound() {
        return hasController();
    }

    @Override
    protected void onItemClicked(ContextualToolbarMenuItem item) {
        handleMenuItemClick(item);
    }

    protected int defaultIconColor() {
        return getDefaultIconColor();
    }

    protected int defaultTintColor() {
        return getDefaultIconTintColor();
    }

    protected void applyIconColor(int color) {
        setIconColor(color);
    }
}
