package o;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * An adapter whose rows fall into sections with a header each: rows with the same header id share
 * one header, drawn above the section's first row and kept at the top while the section scrolls
 * (see shared.HeaderItemDecoration). A negative header id means no header.
 *
 * @param <VH> the header's view holder
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);

}
