/*
 * Builds and themes a card block by filling a card layout with views for the elements in the
 * block's embedded data. setupBlockView does its work only once, using a null cardElements as the
 * "not built yet" signal. It gathers the elements, adds each element's view to the card's linear
 * layout, and hides the placeholder image. themeBlockView sets the card background to the
 * contrast-mode colour, the block's theme colour or white. When the block carries an action, it
 * also makes a tap on the card run a script built from that action's path and params.
 */
package com.prirero.android.cardblock;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.prirero.android.cardblock.data.CardBlockAction;
import com.prirero.android.cardblock.data.CardBlockContent;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.cardblock.elements.CardElement;
import com.prirero.android.cardblock.elements.CardElementImpl;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.models.block.BlockCreator;
import com.prirero.android.models.block.NewBlockCreator;
import com.prirero.gocab17.R;

import java.util.ArrayList;
import java.util.List;

import androidx.cardview.widget.CardView;
import o.Injection;
import common.ErrorLogger;
import o.ScriptRunner;

public class CardBlockCreator extends NewBlockCreator<CardBlockContent, CardBlockCreator.CardBlockViewHolder> {

    /**
     * Opaque white in Android's #AARRGGBB form, used as the fallback in every background branch.
     */
    public static final String CARD_DEFAULT_WHITE_BACKGROUND_COLOR = "#ffffffff";
    private final ContrastModeHelper contrastModeHelper = Injection.INSTANCE.getContrastModeHelper();

    /**
     * Null until setupBlockView first runs. A non-null list supplied through setCardElements
     * beforehand makes setupBlockView skip adding views and hiding the placeholder.
     */
    private List<CardElementImpl> cardElements;

    @Override
    public BlockCreator setupBlockView() {
        super.setupBlockView();
        // Once set here, cardElements is non-null even if no view holder existed, so later calls
        // do not add the views again.
        if (cardElements == null) {
            cardElements = new ArrayList<>();
            CardBlockInfo block = (CardBlockInfo) getBlockInfo();
            // Without embedded data the list stays empty, so no element views are added but the
            // placeholder is still hidden.
            if (block.getEmbeddedBlockData() != null) {
                cardElements = block.getEmbeddedBlockData().getElements();
            }
            addCardElementsViews();
            hideCardPlaceHolder();
        }
        return this;
    }

    public void addCardElementsViews() {
        try {
            if (viewHolder != null) {
                for (CardElement cardElement : cardElements) {
                    // Each element builds its view against the holder's item view first; getView
                    // is only read after setupView.
                    cardElement.setupView(viewHolder.itemView);
                    View elementView = cardElement.getView();
                    viewHolder.blockCardLayout.addView(elementView);
                }
            }
        } catch (Exception e) {
            // An exception from any element stops the loop; views already added stay in the
            // layout.
            ErrorLogger.logException(e);
        }
    }

    public void hideCardPlaceHolder() {
        if (viewHolder != null) {
            // Replaces the layout's params with match-parent width and wrap-content height, so it
            // sizes to its element views once the placeholder is gone.
            viewHolder.blockCardLayout.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            viewHolder.cardBlockPlaceholder.setVisibility(View.GONE);
        }
    }

    @Override
    public BlockCreator themeBlockView() {
        // Background and click handling are independent; each reads the block info on its own.
        setCardBackgroundColor();
        setActionClickListener();
        return this;
    }

    public void setCardBackgroundColor() {
        try {
            CardBlockInfo block = (CardBlockInfo) getBlockInfo();
            // A theme colour is used only when it is non-null and non-empty. Null embedded data
            // throws here and ends in the catch block's fallback.
            if (block.getEmbeddedBlockData().getCardBlockTheme() != null &&
                    block.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor() != null
                    && !block.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor().isEmpty()) {
                // In contrast mode the theme colour is ignored in favour of Background3, with
                // white as getColor's default; otherwise ThemeHelper parses the theme colour with
                // white as its default.
                String cardBackgroundStringColor = block.getEmbeddedBlockData().getCardBlockTheme().getBackgroundColor();
                ((CardView) viewHolder.rootCardView).setCardBackgroundColor(
                        contrastModeHelper.isContrastMode() ?
                                this.contrastModeHelper.getColor(ContrastModeColor.Background3,
                                        android.graphics.Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)) :
                                ThemeHelper.getInstance().parseColor(cardBackgroundStringColor, Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR))
                );
            } else {
                ((CardView) viewHolder.rootCardView).setCardBackgroundColor(
                        contrastModeHelper.isContrastMode() ?
                        this.contrastModeHelper.getColor(
                                ContrastModeColor.Background3,
                                        android.graphics.Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)
                        ): android.graphics.Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)
                );

            }
        } catch (Exception exception) {
            // Logs the failure and applies the same contrast-or-white colour as the no-theme
            // branch, so a missing theme or embedded data still gets a background.
            showErrorLog("Block-Card - Exception while setting the background color card: " + exception);
            ((CardView) viewHolder.rootCardView).setCardBackgroundColor(
                    contrastModeHelper.isContrastMode() ?
                    this.contrastModeHelper.getColor(
                            ContrastModeColor.Background3,
                            android.graphics.Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR)
                    ): android.graphics.Color.parseColor(CARD_DEFAULT_WHITE_BACKGROUND_COLOR));
        }
    }

    private void setActionClickListener() {
        CardBlockInfo block = (CardBlockInfo) getBlockInfo();
        // No embedded data or no action means no click listener is set, so the card is not
        // clickable from here.
        CardBlockAction cardBlockAction = block.getEmbeddedBlockData() != null
                ? block.getEmbeddedBlockData().getCardBlockAction() : null;
        if (cardBlockAction != null) {
            viewHolder.rootCardView.setOnClickListener(v -> {
                final List<String> scripts = new ArrayList<>();
                // The path is placed inside JSON quotes and the params are appended in their
                // string form. For example, path a/b with params {"x":1} gives
                // {"path":"a/b","params":{"x":1}} after the query marker.
                String action = "spotme://runscript?{\"path\":\"" + cardBlockAction.getActionPath() + "\",\"params\":" + cardBlockAction.getActionParams() + "}";
                scripts.add(action);
                ScriptRunner.runScripts(scripts);
            });
        }
    }

    public void showErrorLog(String error) {
        ErrorLogger.logError(error);
    }


    /**
     * Holds the card's root view, its element container and its placeholder image; the background
     * code casts the root to CardView, so the inflated root must be one.
     */
    public static class CardBlockViewHolder extends BlockViewHolder {

        public ViewGroup rootCardView;
        public LinearLayout blockCardLayout;
        public ImageView cardBlockPlaceholder;

        public CardBlockViewHolder(ViewGroup rootView) {
            super(rootView);
            rootCardView = rootView;
            blockCardLayout = rootView.findViewById(R.id.blockCardLayout);
            cardBlockPlaceholder = rootView.findViewById(R.id.cardBlockPlaceholder);
        }

        public LinearLayout getBlockCardLayout() {
            return blockCardLayout;
        }
    }


    /**
     * Sets the base class's viewHolder directly; setupBlockView and themeBlockView then use it.
     */
    public void setCardBlockViewHolder(CardBlockViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }

    public void setCardElements(List<CardElementImpl> cardElements) {
        this.cardElements = cardElements;
    }


}
