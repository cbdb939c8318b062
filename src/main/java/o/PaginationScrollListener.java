/*
 * Requests the next page when a staggered grid has scrolled its last item into view, reading the
 * controller's layoutManager and the adapter's list on each scroll event.
 */
package o;

import androidx.recyclerview.widget.RecyclerView;

import com.prirero.android.adapters.recyclerviews.BlocksListRecyclerAdapter;
import com.prirero.android.fragments.BlocksListNavFragment;
import com.prirero.android.models.block.BlockInfo;

import java.util.List;

import common.ErrorLogger;

public final class PaginationScrollListener extends RecyclerView.OnScrollListener {
    private BlocksListNavController controller;
    private BlocksListRecyclerAdapter adapter;

    public PaginationScrollListener(BlocksListNavController controller, BlocksListRecyclerAdapter adapter) {
        super();
        this.controller = controller;
        this.adapter = adapter;
    }

    @Override
    public final void onScrolled(RecyclerView parentView, int dx, int dy) {
        super.onScrolled(parentView, dx, dy);

        // Nothing is checked while the fragment reports that it is busy.
        if (controller.getFragment().isBusy()) {
            return;
        }

        try {
            List<BlockInfo> blocks = adapter.getList();

            // one position per span; the next page is loaded once the last item is among them
            int[] spans = new int[controller.layoutManager.getSpanCount()];
            // Example: with 3 spans, 20 items and positions {17, 19, 18}, only 19 equals itemCount
            // - 1, so that block's next page is requested. A null next page means nothing is
            // loaded.
            controller.layoutManager.findLastVisibleItemPositions(spans);
            for (int s : spans) {
                if (s == adapter.getItemCount() - 1) {
                    // This assumes the adapter's list index equals the item position. Any failure
                    // is caught and logged below instead of escaping the scroll callback.
                    BlockInfo block = blocks.get(s);
                    if (block.getNextPage() != null) {
                        controller.getFragment().loadMore(block.getNextPage());
                    }
                }
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }
}
