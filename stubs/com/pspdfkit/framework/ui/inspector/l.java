/*
 * Adapts a font list to a RecyclerView whose rows are built in code. Each row shows a font's name
 * in its own typeface, with the check visible only on the font equal to the selected one. A tap
 * goes to a FontItemClickListener. The static accessors expose the fonts, listener, view and
 * selection, and a(l, FontEntry) replaces the selection.
 */
package com.pspdfkit.framework.ui.inspector;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.framework.ResourceUtils;
import com.pspdfkit.ui.inspector.views.FontPickerInspectorView;

import java.util.List;

import shared.FontEntry;

/**
 * Stand-in for the PDF library's internals (not served): the font picker's list, a row a font with
 * its name in its typeface and a check on the picked one; a tap picks the row's font
 * (FontItemClickListener).
 */
public final class l extends RecyclerView.Adapter<l.a> {
    private final Context context;
    private final RecyclerView recyclerView;
    private final List<FontEntry> fonts;
    private final FontPickerInspectorView.OnFontSelectedListener listener;
    private FontEntry selectedFont;

    public l(Context context, RecyclerView recyclerView, List<FontEntry> fonts, FontEntry selectedFont,
            FontPickerInspectorView.OnFontSelectedListener listener) {
        this.context = context;
        this.recyclerView = recyclerView;
        this.fonts = fonts;
        this.selectedFont = selectedFont;
        this.listener = listener;
    }

    /** A font's row: its name and the check shown on the picked font. */
    public static final class a extends RecyclerView.ViewHolder {
        private final TextView name;
        private final ImageView check;

        a(LinearLayout row, TextView name, ImageView check) {
            super(row);
            this.name = name;
            this.check = check;
        }

        public View a() {
            return check;
        }
    }

    @Override
    public a onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER_VERTICAL);
        int padding = ResourceUtils.dpToPx(context, 16);
        row.setPadding(padding, padding, padding, padding);
        TextView name = new TextView(context);
        row.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        ImageView check = new ImageView(context);
        check.setImageResource(android.R.drawable.checkbox_on_background);
        row.addView(check);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return new a(row, name, check);
    }

    @Override
    public void onBindViewHolder(a holder, int position) {
        FontEntry font = fonts.get(position);
        holder.name.setText(font.name);
        holder.name.setTypeface(font.typeface);
        holder.check.setVisibility(font.equals(selectedFont) ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new FontItemClickListener(this, font, holder));
    }

    @Override
    public int getItemCount() {
        return fonts.size();
    }

    static List<FontEntry> a(l adapter) {
        return adapter.fonts;
    }

    static FontPickerInspectorView.OnFontSelectedListener b(l adapter) {
        return adapter.listener;
    }

    static RecyclerView c(l adapter) {
        return adapter.recyclerView;
    }

    static FontEntry d(l adapter) {
        return adapter.selectedFont;
    }

    static void a(l adapter, FontEntry font) {
        adapter.selectedFont = font;
    }
}
