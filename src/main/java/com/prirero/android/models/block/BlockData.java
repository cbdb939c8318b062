package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.MissingNode;

import java.io.Serializable;

/**
 * A block's data, embedded in its block info or loaded from its data source: the content that it
 * shows, the actions that it runs and the theme directives that override the nav's theme for it.
 *
 * @param <C> the block's content
 * @param <A> the block's actions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BlockData<C extends BlockContent, A> implements Serializable {

    @JsonProperty("content")
    private C content;

    @JsonProperty("actions")
    private A actions;

    @JsonProperty("theme")
    private JsonNode blockTheme;

    public C getContent() {
        return content;
    }

    public A getActions() {
        return actions;
    }

    public JsonNode getBlockTheme() {
        return blockTheme == null ? MissingNode.getInstance() : blockTheme;
    }
}
