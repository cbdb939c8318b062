package o;

import com.pspdfkit.ui.toolbar.ContextualToolbarMenuItem;

import java.util.List;

/**
 * How a contextual toolbar fits its items into the slots it has (o.ToolbarOverflowHandler).
 */
public interface ToolbarOverflowStrategy {
    List<ContextualToolbarMenuItem> fitItems(List<ContextualToolbarMenuItem> items, int slots);
}
