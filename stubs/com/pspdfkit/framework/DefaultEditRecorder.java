package com.pspdfkit.framework;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the presenter context that keeps the
 * annotation edits made in a viewer, in order, for its undo history. As the context's event bus it
 * takes the edits posted to it; other events have no subscriber here.
 */
public class DefaultEditRecorder implements PresenterContext, SimpleEventBus {
    private final List<Edit> edits = new ArrayList<>();

    public void record(Edit edit) {
        edits.add(edit);
    }

    @Override
    public void post(Object event) {
        if (event instanceof Edit) {
            record((Edit) event);
        }
    }

    /** The recorded edits, oldest first. */
    public List<Edit> getEdits() {
        return Collections.unmodifiableList(edits);
    }
}
