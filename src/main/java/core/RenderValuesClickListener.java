package core;

import android.content.Context;
import android.view.View;

import com.prirero.android.utils.RenderValues;

/**
 * Every click rewrites the same binder, values and context captured at construction.
 */
public final class RenderValuesClickListener implements View.OnClickListener {
    private Context context;
    private RenderValuesBinder value;
    private RenderValues renderValues;

    public RenderValuesClickListener(RenderValuesBinder binder, RenderValues renderValues, Context context) {
        value = binder;
        this.renderValues = renderValues;
        this.context = context;
    }

    @Override
    public final void onClick(View view) {
        // The clicked view is ignored.
        RenderValuesBinder.write(value, renderValues, context);
    }
}
