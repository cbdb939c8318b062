package lib;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stand-in for a list library's internals (not served), under the tree's name: a view holder that
 * is told when it is bound again (the page thumbnail grid's holders register with their selection).
 */
public abstract class BaseViewHolder extends RecyclerView.ViewHolder {
    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public abstract void onViewHolderBindDirty();
}
