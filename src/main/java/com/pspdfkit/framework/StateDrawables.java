/*
 * Loads a normal, a selected and a disabled drawable from the theme's pspdf__StateDrawables
 * attributes, falling back to fixed drawable resources for any attribute the theme leaves out.
 * Each resource is passed through ViewerUtils.a with Color.WHITE once, in the constructor, and the
 * getters return those same instances.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import com.prirero.gocab17.R;


/**
 * Holds three state drawables resolved from the theme.
 */
class StateDrawables {

    private final Drawable a;
    private final Drawable b;
    private final Drawable c;

    StateDrawables(final Context context) {
        // A defStyleRes of 0 means values come from the style the theme assigns to that attribute,
        // or else the defaults below.
        final TypedArray typedArray = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__StateDrawables, R.attr.pspdf__annotationSelectionActionBarItemLabel, 0);
        final int normalDrawableId = typedArray.getResourceId(R.styleable.pspdf__StateDrawables_pspdf__normal, R.drawable.pspdf__color_circle_normal);
        // Despite the variable name, this reads the selected attribute, which b() returns.
        final int pressedDrawableId = typedArray.getResourceId(R.styleable.pspdf__StateDrawables_pspdf__selected, R.drawable.pspdf__color_picker_item_border_selected);
        final int disabledDrawableId = typedArray.getResourceId(R.styleable.pspdf__StateDrawables_pspdf__disabled, R.drawable.pspdf__color_picker_border_disabled);
        // The array is recycled as soon as the three IDs are read; it must not be read after this.
        typedArray.recycle();

        a = ViewerUtils.a(context, normalDrawableId, Color.WHITE);
        b = ViewerUtils.a(context, pressedDrawableId, Color.WHITE);
        c = ViewerUtils.a(context, disabledDrawableId, Color.WHITE);
    }

    /** Returns the drawable resolved from {@code stateDrawables_disabled}. */
    Drawable a() {
        return c;
    }

    /** Returns the drawable resolved from {@code stateDrawables_selected}. */
    Drawable b() {
        return b;
    }

    /** Returns the drawable resolved from {@code stateDrawables_normal}. */
    Drawable c() {
        return a;
    }
}
