/*
 * Reads the selection, cursor and handle colors for text selection from the theme once, at
 * construction, into public fields that callers can later overwrite.
 */
package com.pspdfkit.framework;

import android.content.Context;
import android.content.res.TypedArray;

import com.prirero.gocab17.R;

import androidx.core.content.ContextCompat;

public final class TextSelectionColors {

    // Color of the selected text region.
    public int a;
    // Color of the selection cursor.
    public int b;
    // Color of the selection handles.
    public int c;

    public TextSelectionColors(Context context) {
        // The theme's pspdf__textSelectionColorsStyle is used when set, otherwise the
        // PSPDFKit_TextSelection style; an attribute missing from both takes the color resource
        // given below.
        TypedArray styledAttributes = context.getTheme().obtainStyledAttributes(null, R.styleable.pspdf__TextSelection, R.attr.pspdf__textSelectionColorsStyle, R.style.PSPDFKit_TextSelection);
        int selectionColorIndex = R.styleable.pspdf__TextSelection_pspdf__selectionColor;
        this.a = styledAttributes.getColor(selectionColorIndex, ContextCompat.getColor(context, R.color.pspdf__selected_text_region));
        int cursorColorIndex = R.styleable.pspdf__TextSelection_pspdf__cursorColor;
        this.b = styledAttributes.getColor(cursorColorIndex, ContextCompat.getColor(context, R.color.pspdf__selection_cursor));
        int handleColorIndex = R.styleable.pspdf__TextSelection_pspdf__handleColor;
        this.c = styledAttributes.getColor(handleColorIndex, ContextCompat.getColor(context, R.color.pspdf__selection_handle));
        // Recycled only after all three colors are read, since the array is unusable afterwards.
        styledAttributes.recycle();
    }
}
