package core;

import android.content.Context;

import com.prirero.android.utils.RenderValues;

/** Binds render values to a view; RenderValuesClickListener binds them again on each click. */
public interface RenderValuesBinder {
    void bind(RenderValues renderValues, Context context);

    static void write(RenderValuesBinder binder, RenderValues renderValues, Context context) {
        binder.bind(renderValues, context);
    }
}
