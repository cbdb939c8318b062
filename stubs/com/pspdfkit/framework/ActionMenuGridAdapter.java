package com.pspdfkit.framework;

import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pspdfkit.ui.actionmenu.ActionMenuItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF library's internals (not served): the grid of an action menu's items
 * (com.pspdfkit.framework.ActionMenuPanelView), each its icon over its label in the text colour, with dividers of
 * the divider colour (none when 0).
 */
public class ActionMenuGridAdapter extends RecyclerView.Adapter<ActionMenuGridAdapter.ItemHolder> {
    /** Told of the grid's items (the menu passes one that takes no calls yet). */
    public interface a {
    }

    private final a listener;
    private final int dividerColor;
    private final int textColor;
    private final List<ActionMenuItem> items = new ArrayList<>();

    public ActionMenuGridAdapter(a listener, int dividerColor, int textColor) {
        this.listener = listener;
        this.dividerColor = dividerColor;
        this.textColor = textColor;
    }

    public void a(List<ActionMenuItem> menuItems) {
        items.clear();
        items.addAll(menuItems);
        notifyDataSetChanged();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView view = new TextView(parent.getContext());
        view.setGravity(Gravity.CENTER);
        view.setTextColor(textColor);
        if (dividerColor != 0) {
            view.setBackgroundColor(dividerColor);
        }
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int position) {
        ActionMenuItem item = items.get(position);
        holder.label.setText(item.label);
        holder.label.setCompoundDrawablesWithIntrinsicBounds(null, item.icon, null, null);
        holder.label.setEnabled(item.enabled);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class ItemHolder extends RecyclerView.ViewHolder {
        final TextView label;

        ItemHolder(TextView view) {
            super(view);
            label = view;
        }
    }
}
