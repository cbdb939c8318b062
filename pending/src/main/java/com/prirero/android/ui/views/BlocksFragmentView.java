package com.prirero.android.ui.views;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.fasterxml.jackson.databind.JsonNode;
import com.prirero.android.fragments.BlocksNavFragment;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.navdoc.NavDoc;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.NavView;
import widget.ScrollContainer;
import o.ErrorReporter;
import common.ExperimentConfig;
import o.FilteringIterable;
import common.ListPartition;
import o.ValuePredicate;

/**
 * Lays blocks out in two columns inside a RelativeLayout, split by an anchor view, and balances
 * the columns by summed height multipliers.
 */
public final class BlocksFragmentView extends NavView<NavDoc, BlocksNavFragment> {

    private BlocksViewHolder holder;
    public List<BlockInfo<?,?>> blockInfos;

    public BlocksFragmentView(BlocksNavFragment fragment, NavDoc navDoc, View view) {
        super(fragment, navDoc, view);
        holder = new BlocksViewHolder(getView());
        applyTheme();
    }

    public final class BlocksViewHolder extends Holder {

        /**
         * The views that the next left or right block is placed BELOW. A full-width block is
         * stored in both.
         */
        ViewGroup lastLeftBlock;
        ViewGroup lastRightBlock;

        View anchorView; // View used as the anchor that determines where left or right side
                         // blocks should be put

        GroupBelowPrevious groupState = GroupBelowPrevious.NONE;

        /**
         * These are in height-multiplier units, not pixels. A full-width block levels both sides
         * to the same value.
         */
        int leftHeight = 0;
        int rightHeight = 0;

        protected final ScrollContainer scroller;
        protected final RelativeLayout blocksContainer;

        public BlocksViewHolder(View view) {
            super(view);

            scroller = (ScrollContainer) view.findViewById(R.id.scroller);
            blocksContainer = (RelativeLayout) view.findViewById(R.id.blocks_container);

        }

    }

    /**
     * Set when a block requires the next block directly below it. It forces the next block into
     * that column and is consumed by that one block.
     */
    public enum GroupBelowPrevious {
      NONE, LEFT, RIGHT;
    }

    /**
     * renderBlocks clears exactly these rules from reused views. Any rule added in the align
     * methods must be listed here, or it survives into the next render.
     */
    public enum HomePositionRules {
        ALIGN_PARENT_LEFT(RelativeLayout.ALIGN_PARENT_LEFT),
        ALIGN_PARENT_RIGHT(RelativeLayout.ALIGN_PARENT_RIGHT),
        LEFT_OF(RelativeLayout.LEFT_OF),
        RIGHT_OF(RelativeLayout.RIGHT_OF),
        ALIGN_PARENT_TOP(RelativeLayout.ALIGN_PARENT_TOP),
        BELOW(RelativeLayout.BELOW);

        // Integer values of constants as defined in RelativeLayout class
        final int rule;

        HomePositionRules(int rule) {
            this.rule = rule;
        }
    }

    public final void renderBlocks() {

        // Serializes renders on this view so two passes cannot interleave the shared holder
        // counters and last-block references.
        synchronized (this) {

            // Make sure that there is a list of block infos to be rendered before anything!
            if (blockInfos == null)
                return;

            // This also detaches views of creators that are about to be reused; they are added
            // again below.
            holder.blocksContainer
                    .removeAllViews();

            holder.scroller.resetScroll();

            // Column state starts over on every render. Stale references would place the first
            // blocks below views from the previous pass.
            holder.lastLeftBlock = null;
            holder.lastRightBlock = null;
            holder.leftHeight = 0;
            holder.rightHeight = 0;

            holder.groupState = GroupBelowPrevious.NONE;

            // Clear the layout rules of all block views
            for (BlockCreator<?,?,?> blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()) {
                // Reused creators keep their LayoutParams object. Leftover rules such as BELOW an
                // old id would conflict with the new placement. The cast assumes RelativeLayout
                // params.
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) blockCreator.viewHolder.getBlockView().getLayoutParams();

                // Use HomePositionRules enum to clear layout rules!
                for (HomePositionRules layoutRule : HomePositionRules.values()) {
                    layoutParams.removeRule(layoutRule.rule);
                }
            }

            LayoutInflater layoutInflater = getFragment().getActivity().getLayoutInflater();

            // The anchor must be in the container before any block, because alignLeft and
            // alignRight reference its id.
            holder.anchorView = layoutInflater.inflate(R.layout.block__anchor_view, holder.blocksContainer, false);
            holder.blocksContainer.addView(holder.anchorView);

            List<BlockCreator<?, ?, ?>> newBlockCreators = new ArrayList<>();

            // Get theme settings for layout
            final JsonNode settings = ThemeHelper.getInstance().getTheme().getNav(doc);

            int i = 0;

            for (BlockInfo<?, ?> blockInfo : blockInfos) {

                // Incremented before use, so positions passed as view ids start at 1. Every
                // blockInfo counts, including ones that later fail.
                i++;

                // Matching against the fragment's current creators lets an unchanged block keep
                // its view instead of being recreated.
                BlockCreator<?, ?, ?> existingCreator = findCreator(blockInfo);

                // A failure is reported and only that block is skipped. Its old creator is not
                // kept, so it gets unregistered below.
                try {

                    // Reuse the existing blockCreator or get a fresh one
                    // Register Reloading triggers and refit height based on updated dimensions
                    BlockCreator<?, ?, ?> newBlockCreator = existingCreator == null ?
                            blockInfo.getNewBlockCreator()
                                    .createNewBlockView(holder.blocksContainer, i)
                                    .withNavThemeDirectives(settings)
                                    .registerReloadTriggers()
                                    .adjustViewHeight()
                            : ((BlockCreator) existingCreator).withUpdatedBlockInfo(blockInfo)
                            .withNewViewId(i);

                    // Setup and theming run only in the callback passed here.
                    newBlockCreator
                            .loadLazyBlockData(() ->
                                    newBlockCreator
                                            .setupBlockView()
                                            .themeBlockView()
                            );

                    // Set proper layout alignment rule based on block's UI info
                    final ViewGroup newBlockView = newBlockCreator.viewHolder.getBlockView();

                    final BlockInfo.UiInfo uiInfo = newBlockCreator.getUiInfo();

                    // The label lets the block-type switch skip setLayoutParams and the
                    // group-below check. Those types keep only the in-place margin changes on lp.
                    applyLayout:
                    if (uiInfo != null) {
                        final BlockInfo.UiInfo.Width width = uiInfo.getWidth();
                        // A null height throws here, and the block is skipped by the catch.
                        final int heightMultiplier = uiInfo.getHeight().getHeightMultiplier();

                        final RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) newBlockView.getLayoutParams();

                        // With the experiment off, every block is stacked full width.
                        if (ExperimentConfig.instance.isBlockLayoutEnabled()) {
                            // A pending group overrides height balancing. A FULL block still spans
                            // both columns.
                            if (holder.groupState != GroupBelowPrevious.NONE) {
                                // Previous block wants a group to be created with this block

                                if (width == BlockInfo.UiInfo.Width.FULL) {
                                    alignFull(lp, newBlockView, heightMultiplier);
                                } else if (holder.groupState == GroupBelowPrevious.LEFT) {
                                    alignLeft(lp, newBlockView, heightMultiplier);
                                } else { // holder.groupState == GroupBelowPrevious.RIGHT
                                    alignRight(lp, newBlockView, heightMultiplier);
                                }

                                // No more groups
                                holder.groupState = GroupBelowPrevious.NONE;
                            } else {
                                // Example: HALF(1) with L=0,R=0 goes left, giving L=1,R=0. The
                                // next HALF(1) goes right, giving 1,1. At even heights any
                                // non-FULL width goes left.
                                if (holder.leftHeight == holder.rightHeight) {
                                    // Initial condition or both sides are even

                                    if (width != BlockInfo.UiInfo.Width.FULL) {
                                        alignLeft(lp, newBlockView, heightMultiplier);
                                    } else {
                                        alignFull(lp, newBlockView, heightMultiplier);
                                    }
                                } else if (holder.leftHeight > holder.rightHeight) {
                                    // Left side is higher
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        // Only HALF blocks fill the shorter right column. Any
                                        // other width spans full width below the taller side.
                                        alignRight(lp, newBlockView, heightMultiplier);
                                    } else {
                                        alignFull(lp, newBlockView, heightMultiplier);
                                    }
                                } else if (holder.leftHeight < holder.rightHeight) {
                                    // Right side is higher
                                    if (width == BlockInfo.UiInfo.Width.HALF) {
                                        alignLeft(lp, newBlockView, heightMultiplier);
                                    } else {
                                        alignFull(lp, newBlockView, heightMultiplier);
                                    }
                                }
                            }
                        } else {
                            alignFull(lp, newBlockView, heightMultiplier);
                        }

                        final BlockInfo<?, ?> info = newBlockCreator.getBlockInfo();
                        if (info != null) {
                            // These block types drop their margins and skip the remaining layout steps
                            switch (info.getBlockType()) {
                                case BANNER_IMAGE:
                                    lp.leftMargin = 0;
                                    lp.rightMargin = 0;
                                    break applyLayout;
                                case SEPARATOR:
                                case TOGGLE:
                                case LIST_HEADER:
                                    lp.leftMargin = 0;
                                    lp.rightMargin = 0;
                                    lp.topMargin = 0;
                                    lp.bottomMargin = 0;
                                    break applyLayout;
                            }
                        }

                        newBlockView.setLayoutParams(lp);

                        // alignFull also sets lastRightBlock, so a full-width block asking for a
                        // group yields RIGHT.
                        if(uiInfo.isNextBlockBelowRequired()) {
                          if(newBlockView == holder.lastRightBlock)
                            holder.groupState = GroupBelowPrevious.RIGHT;
                          else
                            holder.groupState = GroupBelowPrevious.LEFT;
                        }
                    }

                    // addView throws IllegalStateException if the view still has a parent, which a
                    // reused view may have.
                    if (newBlockCreator.viewHolder.getBlockView().getParent() != null) {
                        ((ViewGroup) newBlockCreator.viewHolder.getBlockView().getParent()).removeView(newBlockCreator.viewHolder.getBlockView());
                    }

                    // At the very end, add the block to the layout...
                    holder.blocksContainer
                            .addView(newBlockCreator.viewHolder.getBlockView());

                    // Everything went fine...
                    newBlockCreators.add(newBlockCreator);

                } catch (Exception e) {
                    ErrorReporter.report(e, "Malformed block's data found for: " + blockInfo.getId());
                    // Keep processing
                }

            }

            // Unregister the previous block creators that are no longer in use
            for (BlockCreator<?, ?, ?> blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()) {
                // Reused creators appear in both lists and stay registered. Only dropped ones are
                // unregistered.
                if (newBlockCreators.contains(blockCreator))
                    continue;

                blockCreator.unregisterFromChanges();
            }

            // Clean up previous block creators...
            (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()).clear();

            // ... add the new creators
            (getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()).addAll(newBlockCreators);

            // Runs after the creator list is replaced, so it inspects only the blocks rendered in
            // this pass.
            focusHintEditText();

        }

    }

    /**
     * Returns the first matching creator, or null when there is no fragment or no match.
     */
    private BlockCreator<?, ?, ?> findCreator(BlockInfo<?,?> blockInfo) {

        for (BlockCreator<?, ?, ?> blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()
             ) {
            if(blockCreator.isFromBlockInfo(blockInfo)) {
                return blockCreator;
            }

        }

        return null;

    }

    /**
     * Focuses only when exactly one HintEditText block exists. With zero or several, nothing is
     * focused.
     */
    private void focusHintEditText() {
        // Focus HintEditText if it is the only one on the screen
        List<BlockCreator<?, ?, ?>> allBlocks = getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList();

        final ListPartition<BlockCreator<?, ?, ?>> partition = ListPartition.partition(allBlocks);
        final ValuePredicate<BlockCreator<?, ?, ?>> isHintEditText = blockCreator -> blockCreator instanceof HintEditTextBlockCreator;
        final List<?> hintEditTextBlockCreators = new ListPartition<>(partition.context,
                new FilteringIterable<>(partition.items, isHintEditText)).toList();

        if (hintEditTextBlockCreators.size() == 1) {
            ((HintEditTextBlockCreator) hintEditTextBlockCreators.get(0)).focusEditTextAndShowSoftKeyboard();
        }
    }

    /**
     * ALIGN_PARENT_LEFT plus LEFT_OF the anchor stretches the block from the parent edge to the
     * anchor.
     */
    private void alignLeft(RelativeLayout.LayoutParams lp, ViewGroup newBlockView, int heightMultiplier) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.LEFT_OF, holder.anchorView.getId());

        // The cast binds before the division. base_space 17.5px becomes 17, then 8. The right
        // column uses the same half, so the gap between columns is about one base_space.
        lp.rightMargin = (int) newBlockView.getContext().getResources().getDimension(R.dimen.base_space) / 2;

        addBelowLeft(lp);

        holder.lastLeftBlock = newBlockView;

        holder.leftHeight += heightMultiplier;
    }

    /**
     * The first block in a column goes to the top of the container.
     */
    private void addBelowLeft(RelativeLayout.LayoutParams lp) {
        if (holder.lastLeftBlock != null)
            lp.addRule(RelativeLayout.BELOW, holder.lastLeftBlock.getId());

        else
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    private void alignRight(RelativeLayout.LayoutParams lp, ViewGroup newBlockView, int heightMultiplier) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        lp.addRule(RelativeLayout.RIGHT_OF, holder.anchorView.getId());

        lp.leftMargin = (int) newBlockView.getContext().getResources().getDimension(R.dimen.base_space) / 2;

        addBelowRight(lp);

        holder.lastRightBlock = newBlockView;

        holder.rightHeight += heightMultiplier;
    }

    private void addBelowRight(RelativeLayout.LayoutParams lp) {
        if (holder.lastRightBlock != null)
            lp.addRule(RelativeLayout.BELOW, holder.lastRightBlock.getId());

        else
            lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
    }

    /**
     * Example: with L=3,R=1, a full block of height 2 goes below lastLeftBlock, and both heights
     * become 5. Equal heights prefer the left side.
     */
    private void alignFull(RelativeLayout.LayoutParams lp, ViewGroup newBlockView, int heightMultiplier) {
        lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);

        lp.leftMargin = lp.rightMargin = (int) newBlockView.getContext().getResources().getDimension(R.dimen.base_space);

        if (holder.leftHeight >= holder.rightHeight) {
            addBelowLeft(lp);
            holder.leftHeight += heightMultiplier;
            holder.rightHeight = holder.leftHeight;
        } else {
            addBelowRight(lp);
            holder.rightHeight += heightMultiplier;
            holder.leftHeight = holder.rightHeight;
        }

        // Both columns now continue below this block.
        holder.lastLeftBlock = newBlockView;
        holder.lastRightBlock = newBlockView;
    }

    // Theme related methods

    @Override
    public final void applyTheme() {
        // The superclass theme is applied first; the container and scroll styling below then apply
        // their own settings.
        super.applyTheme();

        final JsonNode settings = ThemeHelper.getInstance().getTheme().getNav(doc);

        Themer.INSTANCE.applyViewStyle("view", holder.blocksContainer, settings, ContrastModeColor.Background4);
        Themer.INSTANCE.applyViewStyle("view", holder.scroller, settings, null);
    }

    @Override
    public final void refreshTheme() {
        final JsonNode settings = ThemeHelper.getInstance().getTheme().getNav(doc);

        for (final BlockCreator<?, ?, ?> blockCreator : getFragment() != null ? getFragment().blockCreators : Collections.<BlockCreator<?, ?, ?>>emptyList()) {

            // Theme directives are reapplied before rethemeing, so blocks pick up the current nav
            // settings.
            blockCreator
                    .withNavThemeDirectives(settings)
                    .reThemeBlockView();

        }

        applyTheme();
    }

    @Override
    public final NavView.Holder holder() {
        return holder;
    }

    /**
     * Lays the rendered blocks out again, after renderBlocks has placed them.
     */
    public final void updateLayout() {
        holder.blocksContainer.requestLayout();
    }

    // Cleanup methods

    public final void clearBlocks() {
        // Clears only views and scroll. Column counters and registered creators stay until the
        // next renderBlocks resets them.
        holder.blocksContainer.removeAllViews();
        holder.scroller.resetScroll();
    }
}
