package o;

import com.pspdfkit.annotations.actions.Action;
import com.pspdfkit.annotations.actions.ActionType;

/**
 * Stand-in for the PDF library's public API (not served): the action that
 * opens an address (a web page or a media link). The field name is the tree's.
 */
public final class UriAction extends Action {
    /** The address, or null. */
    public final String write;

    public UriAction(String uri) {
        this.write = uri;
    }

    @Override
    public ActionType getType() {
        return ActionType.URI;
    }
}
