package common;

import com.pspdfkit.annotations.actions.Action;

import o.ActionContext;

/**
 * Stand-in for the PDF library's internals (not served): what runs the action of a tapped
 * annotation (a link), handed to the page views by the viewer that creates them.
 */
public interface ActionHandler {
    void executeAction(Action action, ActionContext context);
}
