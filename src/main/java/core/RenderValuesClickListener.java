/*
 * Click listener that captures a binder, render values and a context at construction and repeats
 * the same bind with them on every click.
 */
package core;

import android.content.Context;
import android.view.View;

import com.prirero.android.utils.RenderValues;

public final class RenderValuesClickListener implements View.OnClickListener {
    private Context context;
    private RenderValuesBinder binder;
    private RenderValues renderValues;

    public RenderValuesClickListener(RenderValuesBinder binder, RenderValues renderValues, Context context) {
        this.binder = binder;
        this.renderValues = renderValues;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is unused, so one instance behaves identically on any view it is
        // attached to.
        RenderValuesBinder.bind(binder, renderValues, context);
    }
}
