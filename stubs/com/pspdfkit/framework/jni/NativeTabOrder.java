package com.pspdfkit.framework.jni;

import java.util.ArrayList;

/**
 * Stand-in for the PDF engine's native layer (not served): the tab order of a document source's
 * form widgets, by widget id.
 */
public final class NativeTabOrder {
    private final ArrayList<Integer> widgetIDs;

    public NativeTabOrder(ArrayList<Integer> widgetIDs) {
        this.widgetIDs = widgetIDs;
    }

    public ArrayList<Integer> getWidgetIDs() {
        return widgetIDs;
    }
}
