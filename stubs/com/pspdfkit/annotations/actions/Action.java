package com.pspdfkit.annotations.actions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's public API (not served): the base of the PDF actions (go to a page,
 * run a script, reset a form, ...), each with the actions that follow it.
 */
public abstract class Action {
    private final List<Action> subActions;

    protected Action() {
        this(null);
    }

    protected Action(List<? extends Action> subActions) {
        this.subActions = subActions == null ? Collections.emptyList() : new ArrayList<>(subActions);
    }

    public abstract ActionType getType();

    /** The actions run after this one. */
    public List<Action> getSubActions() {
        return subActions;
    }
}
