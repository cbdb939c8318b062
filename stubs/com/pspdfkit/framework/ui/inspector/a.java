package com.pspdfkit.framework.ui.inspector;

import android.content.Context;
import android.util.AttributeSet;

import com.pspdfkit.ui.inspector.PropertyInspector;

/**
 * Stand-in for the PDF library's internals (not served): the divider between the rows of a
 * property inspector, which the creation inspector's controller hands its inspector.
 */
public final class a extends PropertyInspector.read {
    public a(Context context, AttributeSet attrs) {
        super(context.getResources().getDisplayMetrics().density);
    }
}
