/*
 * Base for a tree of actions: each item holds a list of child items, which is empty by default,
 * and reports its ActionType. ClickHandler receives the item that was tapped.
 */
package o;

import com.pspdfkit.annotations.actions.ActionType;

import java.util.Collections;
import java.util.List;

public abstract class ActionItem {
    public final List<ActionItem> children;

    public ActionItem(List<ActionItem> children) {
        this.children = children;
    }

    protected ActionItem() {
        this.children = Collections.emptyList();
    }

    public abstract ActionType getActionType ();

    /** Told of a tapped action. */
    public interface ClickHandler {
        void onActionClicked(ActionItem item);
    }
}
