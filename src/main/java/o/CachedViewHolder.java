/*
 * Row holder that caches child views in a SparseArray keyed by id. The cache is filled with five
 * fixed lookups at construction and grows as other ids are requested.
 */
package o;

import android.util.SparseArray;
import android.view.View;

public final class CachedViewHolder extends androidx.recyclerview.widget.RecyclerView.ViewHolder {
    public boolean dividerAbove;
    private final SparseArray<View> views = new SparseArray<>(4);
    public boolean dividerBelow;

    CachedViewHolder(View view) {
        super(view);
        // Lookups are stored even when findViewById finds nothing. Such null entries fall through
        // to a fresh search in findCachedViewById.
        this.views.put(16908310, view.findViewById(16908310));
        this.views.put(16908304, view.findViewById(16908304));
        this.views.put(16908294, view.findViewById(16908294));
        this.views.put(com.prirero.gocab17.R.id.icon_frame, view.findViewById(com.prirero.gocab17.R.id.icon_frame));
        this.views.put(16908350, view.findViewById(16908350));
    }

    public final View findCachedViewById(int id) {
        View view = this.views.get(id);
        if (view != null) {
            return view;
        }
        View findViewById = this.itemView.findViewById(id);
        if (findViewById != null) {
            this.views.put(id, findViewById);
        }
        return findViewById;
    }
}
