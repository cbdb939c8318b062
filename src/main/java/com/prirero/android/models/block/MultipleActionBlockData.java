package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptButton;
import com.prirero.android.models.AppScriptInfo;
import com.prirero.android.modules.feed.data.FeedContextualMenu;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Block data whose actions are named app scripts, among them the one that a tap on the block runs.
 *
 * @param <C> the block's content
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultipleActionBlockData<C extends BlockContent> extends BlockData<C, MultipleActionBlockData<C>.Actions> {

    @JsonIgnoreProperties(ignoreUnknown = true)
    public class Actions implements Serializable {

        @JsonProperty("block_action")
        private AppScriptInfo blockAction;

        /** The script that suggests what to write in an edit text block, from what was typed so far. */
        @JsonProperty("autocomplete")
        private AppScriptInfo autocomplete;

        public AppScriptInfo getBlockAction() {
            return blockAction;
        }

        public AppScriptInfo getAutocomplete() {
            return autocomplete;
        }

        // A feed block's actions: its left and right buttons (untyped, read as AppScriptButton),
        // toolbar, menu, moderator bar, the scripts of its links, author, supplementary text and
        // previous page.
        @JsonProperty("left_actions")
        private List<Object> leftActions = new ArrayList<>();

        @JsonProperty("right_actions")
        private List<Object> rightActions = new ArrayList<>();

        @JsonProperty("toolbar")
        private FeedToolbarActions feedToolbarActions;

        @JsonProperty("contextual_menu")
        private FeedContextualMenu feedContextualMenu;

        @JsonProperty("moderator_actions")
        private List<AppScriptButton> moderatorActions = new ArrayList<>();

        @JsonProperty("load_previous")
        private LoadPreviousAction loadPrevious;

        @JsonProperty("supplementary")
        private AppScriptInfo supplementary;

        @JsonProperty("links")
        private AppScriptInfo links;

        @JsonProperty("profile")
        private AppScriptInfo feedProfile;

        public List<Object> getLeftActions() {
            return leftActions;
        }

        public List<Object> getRightActions() {
            return rightActions;
        }

        public FeedToolbarActions getFeedToolbarActions() {
            return feedToolbarActions;
        }

        public FeedContextualMenu getFeedContextualMenu() {
            return feedContextualMenu;
        }

        public List<AppScriptButton> getModeratorActions() {
            return moderatorActions;
        }

        public void setModeratorActions(List<AppScriptButton> moderatorActions) {
            this.moderatorActions = moderatorActions;
        }

        public LoadPreviousAction getLoadPrevious() {
            return loadPrevious;
        }

        public AppScriptInfo getSupplementary() {
            return supplementary;
        }

        public AppScriptInfo getLinks() {
            return links;
        }

        public AppScriptInfo getFeedProfile() {
            return feedProfile;
        }
    }

    /** A feed block's toolbar: the buttons of its footer block and those of its footer row. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FeedToolbarActions implements Serializable {

        @JsonProperty("footer_block")
        private List<Object> footerBlock = new ArrayList<>();

        @JsonProperty("footer_actions")
        private List<Object> footerActions = new ArrayList<>();

        public List<Object> getFooterBlock() {
            return footerBlock;
        }

        public List<Object> getFooterActions() {
            return footerActions;
        }
    }

    @Override
    public Actions getActions() {
        return super.getActions();
    }
}
