/*
 * Base adapter that keeps its rows in a list and leaves view holder creation and typed binding to
 * subclasses. It bridges RecyclerView's untyped callbacks to typed abstract methods. Single-item
 * edits notify both the changed position and the one before it. Theme lookups resolve the nav
 * doc's directives through ThemeHelper.
 */
package com.prirero.android.adapters.recyclerviews;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.navdoc.RenderableNavDoc;
import com.prirero.android.ui.inflaters.rowinfo.RowInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class RecyclerModelAdapter<ND extends RenderableNavDoc, VH extends RecyclerModelAdapter.ViewHolder, I extends RowInfo> extends RecyclerView.Adapter {
    /**
     * Render value key for a row's image, as used by ConversationRowInfoCalculator.
     */
    public static String IMG = "img";

    protected List<I> list = new ArrayList<>();
    protected ND navDoc;

    /**
     * Leaves navDoc null until a subclass assigns it.
     */
    public RecyclerModelAdapter() { }

    public RecyclerModelAdapter(ND navDoc) {
        this.navDoc = navDoc;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @CallSuper
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast gives the argument the static type VH, so this call resolves to the abstract
        // typed overload rather than recursing. Subclasses that override this method must call
        // super so the typed binding still runs.
        onBindViewHolder((VH) holder, position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Replaces the item at the given position and refreshes it and the previous one.
     *
     * @param info
     * @param position
     */
    public void replaceItem(I info, int position) {
        list.set(position, info);
        notifyItemChanged(position);
        notifyPreviousItemChanged(position);
    }

    /**
     * Inserts the item at the given position and refreshes the previous one.
     *
     * @param position
     * @param info
     */
    public void addItem(int position, I info) {
        this.list.add(position, info);

        notifyItemInserted(position);
        notifyPreviousItemChanged(position);
    }

    public void notifyPreviousItemChanged(int position) {
        // Position 0 has no predecessor, so nothing extra is notified for it.
        final int previousPosition = position - 1;
        if (previousPosition >= 0) {
            notifyItemChanged(previousPosition);
        }
    }

    public I getItem(int position) {
        return list.get(position);
    }

    public void setList(List<I> list) {
        // Copies the elements into the adapter's own list rather than keeping the caller's list,
        // so later changes to the argument list don't alter the adapter's contents; the whole list
        // is then refreshed.
        this.list.clear();
        this.list.addAll(list);
        notifyDataSetChanged();
    }

    public abstract VH createItemViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindViewHolder(VH holder, int position);


    static public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Basic ViewHolder
         * @param view
         */
        public ViewHolder(View view) {
            super(view);
        }
    }

    protected JsonNode getNavThemeDirectives() {
        return ThemeHelper.getInstance().getDirectives().getNav(navDoc);
    }

    protected JsonNode getRowDirectives() {
        JsonNode navDirectives = getNavThemeDirectives();
        // Row directives combine the nav doc's row render type, the nav-level directives and the
        // nav doc's row theme override.
        JsonNode layoutDirectives = ThemeHelper.getInstance().getDirectives().getRow(
                navDoc.getRowRenderType(),
                navDirectives,
                navDoc.getRowThemeOverride()
        );
        return layoutDirectives;
    }

    public boolean isEmpty() {
        return getItemCount() == 0;
    }

    /**
     * @return the last valid position (that is getItemCount() - 1).
     */
    public int getLastPosition() {
        // Returns -1 when the adapter is empty.
        return getItemCount() - 1;
    }

    /**
     * Applies the row theme directives to the row view.
     */
    public void themeView(VH viewHolder, I row) {
        JsonNode rowThemeDirectives = getRowDirectives();
        // The row theme is applied to the whole item view, with Background3 as its contrast color.
        Themer.applyTheme(viewHolder.itemView, rowThemeDirectives, ContrastModeColor.Background3);
    }
}
