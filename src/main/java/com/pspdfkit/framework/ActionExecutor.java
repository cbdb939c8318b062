package com.pspdfkit.framework;

import com.pspdfkit.annotations.actions.Action;
import o.ActionContext;

/**
 * Executes actions of type T and returns a boolean result of execution.
 */
public interface ActionExecutor<T extends Action> {

    /**
     * Executes the action, does the work.
     * @param action the action to execute
     * @param actionContext the context in which the action is executed
     * @return the result of the execution
     */
    boolean executeAction(T action, ActionContext actionContext);

}
