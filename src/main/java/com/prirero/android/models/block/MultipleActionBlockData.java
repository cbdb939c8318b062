package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;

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
    }
}
