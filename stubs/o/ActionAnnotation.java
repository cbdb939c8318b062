package o;

import com.pspdfkit.annotations.actions.Action;

/**
 * Stand-in for a PDF library internal: an annotation that points to an action (a link, a rich
 * media annotation), as com.pspdfkit.framework.ActionFilter and the media content ask about it.
 */
public interface ActionAnnotation {
    /** The action, or null. */
    Action getAction();
}
