package o;

import android.content.Context;
import android.util.AttributeSet;

import com.pspdfkit.ui.toolbar.ContextualToolbar;
import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served), under the name and the member names that
 * the tree's annotation creation toolbar (o.AnnotationCreationBar) uses for the contextual toolbar
 * (com.pspdfkit.ui.toolbar.ContextualToolbar, which does the work): closeItem is its close button,
 * setItemEnabled/setItemVisibility its setMenuItemEnabled/setMenuItemVisibility; one item at a
 * time is the selected tool.
 */
public abstract class BoundContextualToolbar<T> extends ContextualToolbar<T> {
    protected final ContextualToolbarMenuItem closeItem = closeButton;
    private boolean useBackButtonForCloseWhenHorizontal = true;

    public BoundContextualToolbar(Context context) {
        super(context);
    }

    public BoundContextualToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BoundContextualToolbar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public abstract boolean isBound();

    protected abstract void onMenuItemClicked(ContextualToolbarMenuItem item);

    public List<ContextualToolbarMenuItem> prepareMenuItems(List<ContextualToolbarMenuItem> items) {
        return items;
    }

    @Override
    public boolean isControllerBound() {
        return isBound();
    }

    @Override
    protected void onItemClicked(ContextualToolbarMenuItem item) {
        onMenuItemClicked(item);
    }

    @Override
    protected List<ContextualToolbarMenuItem> onPrepareMenuItems(List<ContextualToolbarMenuItem> items) {
        return prepareMenuItems(items);
    }

    /** Selects the item (or the group that shows it) and clears the others. */
    public void selectItem(ContextualToolbarMenuItem item) {
        for (ContextualToolbarMenuItem menuItem : getMenuItems()) {
            menuItem.setSelected(menuItem == item || menuItem.defaultSelectedMenuItem == item);
        }
    }

    public void clearSelection() {
        for (ContextualToolbarMenuItem menuItem : getMenuItems()) {
            menuItem.setSelected(false);
        }
    }

    public void setItemEnabled(int id, boolean enabled) {
        setMenuItemEnabled(id, enabled);
    }

    public void setItemVisibility(int id, int visibility) {
        setMenuItemVisibility(id, visibility);
    }

    /** Whether the close button shows as a back arrow when the toolbar lies across the top. */
    public void setUseBackButtonForCloseWhenHorizontal(boolean useBackButton) {
        useBackButtonForCloseWhenHorizontal = useBackButton;
    }
}
