package core;

import android.content.Context;

import com.prirero.android.utils.RenderValues;

/** A row binder that runs its nav events with render values (o.AbstractRowBinder); RenderValuesClickListener runs them on each click. */
public interface RenderValuesBinder {
    void bind(RenderValues renderValues, Context context);

    static void bind(RenderValuesBinder binder, RenderValues renderValues, Context context) {
        binder.bind(renderValues, context);
    }
}
