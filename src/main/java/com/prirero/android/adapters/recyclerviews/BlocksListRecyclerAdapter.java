package com.prirero.android.adapters.recyclerviews;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.BlockType;
import com.prirero.gocab17.R;

import java.util.List;
import java.util.TreeMap;

import o.ErrorReporter;
import common.ErrorLogger;

/**
 * The adapter used for Blocks, see {@link BlockType} for detail.
 */
public class BlocksListRecyclerAdapter extends RecyclerView.Adapter<BlockCreator.BlockViewHolder> {
    public static final int LOADING_VIEW_ID = -100;
    public static final String UPDATE_ADAPTER_POSITION = "BlocksListRecyclerAdapter#UpdateAdapterPosition";
    public static final String INTENT_UPDATE_ADAPTER = "BlocksListRecyclerAdapter#UpdateAdapter";

    private JsonNode navThemeDirectives;
    private List<BlockInfo> blocksList;
    private TreeMap<Integer, BlockInfo> headers = new TreeMap<>();
    private boolean isLoading = false;

    /**
     * Create a new adapter for the given blocks
     *
     * @param blocksList         The blocks to render
     * @param navThemeDirectives The {@link com.prirero.android.models.navdoc.NavDoc} theme colors
     */
    public BlocksListRecyclerAdapter(List<BlockInfo> blocksList, JsonNode navThemeDirectives) {
        this.blocksList = blocksList;
        this.navThemeDirectives = navThemeDirectives;

        // RecyclerView throws if stable ids are changed once an observer is registered; a new
        // adapter has none, so this branch always runs.
        if (!hasObservers()) {
            setHasStableIds(true);
        }
    }

    /**
     * Get the current blocks list
     *
     * @return The blocks list currently added in the adapter
     */
    public List<BlockInfo> getList() {
        // While loading, the list ends with a null placeholder row, so callers must not see it.
        if (isLoading) {
            throw new RuntimeException("Cannot get list while loading");
        }
        return blocksList;
    }

    /**
     * Creates a view holder for recycler view by calling #createView()
     *
     * @param parent   The parent view group
     * @param viewType The view type of the block
     * @return The blockViewHolder created by {@link #createView(ViewGroup, int)}
     */
    @NonNull
    @Override
    public BlockCreator.BlockViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createView(parent, viewType);
    }

    /**
     * Binds a view block to the view holder by calling #bindView()
     *
     * @param holder   The view holder to bind
     * @param position The block position
     */
    @Override
    public void onBindViewHolder(BlockCreator.BlockViewHolder holder, int position) {
        bindView(holder, position);
        // For the loading placeholder the entry is null; isStickyHeader catches the resulting
        // exception and treats it as not sticky.
        final BlockInfo blockView = blocksList.get(position);
        // Sticky positions are recorded only when bound, so getStickyHeader only knows headers
        // whose rows have been bound at least once.
        if (isStickyHeader(blockView)) {
            headers.put(position, blockView);
        }
    }

    /**
     * Triggered when a block has been hidden by the recycler view.
     * As blocks can register themself to update their content on change we need to unregister them.
     *
     * @param holder The view holder with the block view in it.
     */
    @Override
    public void onViewRecycled(@NonNull BlockCreator.BlockViewHolder holder) {
        // Unregister so a recycled holder no longer reloads for the block it showed before.
        super.onViewRecycled(holder);
        holder.onViewRecycled();
        if (holder.getBlockCreator() != null) {
            holder.getBlockCreator().unregisterFromChanges();
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The placeholder is only ever the last item, and only while loading.
        if (isLoading && position == blocksList.size() - 1) {
            return LOADING_VIEW_ID;
        } else {
            // Elevated blocks get their base view type plus 1000, so they get separate holders;
            // e.g. type 5 elevated becomes 1005.
            return blocksList.get(position).getBlockType().getViewType() + (isElevated(position) ? 1000 : 0);
        }
    }

    @Override
    public long getItemId(int position) {
        // Stable ids come from the BlockInfo hash; the null loading placeholder maps to -1.
        if (blocksList.get(position) != null) {
            return blocksList.get(position).hashCode();
        } else
            return -1;
    }

    @Override
    public int getItemCount() {
        return blocksList.size();
    }

    /**
     * Adds a loading view at the end of the blocks list
     *
     * @param isLoading True to add the loading view, false to remove it
     */
    public void setLoading(boolean isLoading) {
        // Call with false only after a matching true: removal always drops the last element,
        // whatever it is.
        if (isLoading) {
            this.isLoading = true;
            this.blocksList.add(null);
            notifyItemInserted(this.blocksList.size() - 1);
        } else {
            this.isLoading = false;
            blocksList.remove(blocksList.size() - 1);
            // After removal the size equals the placeholder's old index; e.g. 5 blocks plus
            // placeholder, remove, size 5, notify index 5.
            notifyItemRemoved(blocksList.size());
        }
    }

    public boolean isStickyHeader(int position) {
        return isStickyHeader(blocksList.get(position));
    }

    /**
     * A missing or non-boolean "sticky_header" means false, as does any exception while reading
     * the theme.
     */
    private boolean isStickyHeader(BlockInfo blockInfo){
        try {
            if (blockInfo.getEmbeddedBlockData().getBlockTheme().has("sticky_header")) {
                return blockInfo.getEmbeddedBlockData().getBlockTheme().path("sticky_header")
                        .asBoolean(false);
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
            return false;
        }
        return false;
    }

    /**
     * Returns the nearest recorded header at or before position; with headers at 0 and 7, position
     * 10 gives the one at 7.
     */
    public BlockInfo getStickyHeader(int position) {
        try {
            if (!headers.isEmpty()) {
                // Below the first key floorKey is null and TreeMap.get(null) throws, which ends in
                // the null return.
                return headers.get(headers.floorKey(position));
            }
        } catch (Exception e) {
            ErrorLogger.logException(e);
        }
        return null;
    }

    public boolean isElevated(int position) {
        BlockInfo data = blocksList.get(position);
        if (data == null) {
            return false;
        }

        // The "card" theme flag overrides the block type's default; on any error the default
        // stays.
        boolean isElevated = data.getBlockType().isDefaultElevation();
        try {
            if (data.getEmbeddedBlockData().getBlockTheme().has("card")) {
                isElevated = data.getEmbeddedBlockData().getBlockTheme().get("card").asBoolean();
            }
        } catch (Exception e) {
            ErrorReporter.report(getClass().getSimpleName(), e.toString());
        }
        return isElevated;
    }

    public BlockCreator.BlockViewHolder createView(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        if (viewType == LOADING_VIEW_ID) {
            return new LoadingViewHolder((ViewGroup) inflater.inflate(2131624162, parent, false));
        } else {
            // If elevated
            if (viewType > 1000) {
                // Undo the elevation offset from getItemViewType before resolving the block type.
                viewType = viewType - 1000;
                return BlockType.fromViewType(viewType).createBlockViewHolder(parent, true);
            } else {
                return BlockType.fromViewType(viewType).createBlockViewHolder(parent, false);
            }
        }
    }

    public void bindView(BlockCreator.BlockViewHolder holder, int position) {
        if (holder instanceof LoadingViewHolder) {
            ((LoadingViewHolder) holder).progressBar.getIndeterminateDrawable().setColorFilter(
                    Themer.getAccentColor(),
                    android.graphics.PorterDuff.Mode.SRC_ATOP
            );
        } else {
            if (holder instanceof CardBlockCreator.CardBlockViewHolder) {
                CardBlockCreator.CardBlockViewHolder cardHolder = (CardBlockCreator.CardBlockViewHolder) holder;
                // A recycled card holder still holds the previous block's child views.
                cardHolder.getBlockCardLayout().removeAllViews();
            }

            final BlockInfo binded = blocksList.get(position);
            // A fresh creator is built on every bind, so no state carries over between positions.
            BlockCreator blockCreator = binded
                    .getNewBlockCreator()
                    .withUpdatedBlockInfo(binded)
                    .withViewHolder(holder);

            blockCreator
                    .setupBlockView()
                    .withNavThemeDirectives(navThemeDirectives)
                    .registerReloadTriggers()
                    .themeBlockView();

            // Kept on the holder so onViewRecycled can unregister this creator.
            holder.setBlockCreator(blockCreator);
        }
    }

    static class LoadingViewHolder extends BlockCreator.BlockViewHolder {
        public ProgressBar progressBar;

        public LoadingViewHolder(ViewGroup holder) {
            super(holder);
            progressBar = holder.findViewById(R.id.progress);
        }
    }
}
