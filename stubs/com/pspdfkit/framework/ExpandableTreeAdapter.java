package com.pspdfkit.framework;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the PDF library's internals (not served): the base of the outline's tree adapter
 * (OutlineTreeAdapter): its rows, and for each collapsed row the descendants it hides. d(i) is the row at i, b(i)
 * whether i is a row, e(i) expands or collapses the row at i, a() clears the rows, a(rows) adds
 * rows, a(rows, hidden) sets both, a(positions, notify) leaves only the given rows expanded.
 */
public abstract class ExpandableTreeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /** A row of the tree: whether it hides descendants (b()), its children, how many it hides. */
    public interface a {
        boolean b();

        List<? extends a> a();

        void a(int hiddenCount);
    }

    private final List<Object> rows = new ArrayList<>();
    private final Map<Object, List<Object>> hidden = new HashMap<>();

    @Override
    public int getItemCount() {
        return rows.size();
    }

    public Object d(int position) {
        return rows.get(position);
    }

    public boolean b(int position) {
        return position >= 0 && position < rows.size();
    }

    public void a() {
        rows.clear();
        hidden.clear();
        notifyDataSetChanged();
    }

    public void a(Collection<?> newRows) {
        rows.addAll(newRows);
        notifyDataSetChanged();
    }

    public void a(Collection<?> newRows, HashMap<?, ? extends List<?>> hiddenDescendants) {
        rows.clear();
        rows.addAll(newRows);
        hidden.clear();
        for (Map.Entry<?, ? extends List<?>> entry : hiddenDescendants.entrySet()) {
            hidden.put(entry.getKey(), new ArrayList<>(entry.getValue()));
        }
        notifyDataSetChanged();
    }

    /** Shows the descendants that the row hides, or hides its shown descendants. */
    public void e(int position) {
        if (!b(position)) {
            return;
        }
        a node = (a) rows.get(position);
        if (node.b()) {
            List<Object> descendants = hidden.remove(node);
            if (descendants == null) {
                descendants = new ArrayList<>(node.a());
            }
            rows.addAll(position + 1, descendants);
            node.a(0);
            notifyItemRangeInserted(position + 1, descendants.size());
        } else {
            List<Object> descendants = new ArrayList<>();
            while (position + 1 < rows.size() && isDescendant(node, rows.get(position + 1))) {
                descendants.add(rows.remove(position + 1));
            }
            if (descendants.isEmpty()) {
                return;
            }
            hidden.put(node, descendants);
            node.a(descendants.size());
            notifyItemRangeRemoved(position + 1, descendants.size());
        }
        notifyItemChanged(position);
    }

    /** Collapses every row with shown children but those at the positions. */
    public void a(List<Integer> expandedPositions, boolean notify) {
        for (int position = rows.size() - 1; position >= 0; position--) {
            a node = (a) rows.get(position);
            if (!expandedPositions.contains(position) && !node.b() && node.a() != null && !node.a().isEmpty()) {
                e(position);
            }
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    private static boolean isDescendant(a node, Object row) {
        for (a child : node.a()) {
            if (child.equals(row) || isDescendant(child, row)) {
                return true;
            }
        }
        return false;
    }
}
