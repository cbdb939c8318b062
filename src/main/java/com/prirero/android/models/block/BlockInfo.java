package com.prirero.android.models.block;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.prirero.android.cardblock.data.CardBlockInfo;
import com.prirero.android.models.DataSource;
import com.prirero.android.models.ds.SourceLoader;
import com.prirero.android.modules.feed.InlineBlockInfo;
import com.prirero.android.modules.feed.TopicBlockInfo;
import com.prirero.android.utils.ObjectMapperFactory;

import java.io.Serializable;
import java.util.Map;

/**
 * One block of a blocks list, as the list's JSON gives it: its id and type, its data (embedded, or
 * loaded later from its data source), how much room it takes, and the key under which a form
 * sends what the user entered in it.
 *
 * @param <C> the block's content
 * @param <A> the block's actions
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY, property = "type",
        visible = true, defaultImpl = BlockInfo.class)
@JsonSubTypes({@JsonSubTypes.Type(value = CardBlockInfo.class, name = "card"),
        @JsonSubTypes.Type(value = TopicBlockInfo.class, name = "feed_topic"),
        @JsonSubTypes.Type(value = InlineBlockInfo.class, name = "feed_inline")})
public class BlockInfo<C extends BlockContent, A> implements Serializable {

    @JsonProperty("id")
    private String id;

    @JsonProperty("type")
    private BlockType blockType;

    /** The block's embedded data as the JSON gives it, read once its type is known. */
    @JsonProperty("data")
    private JsonNode data;

    @JsonIgnore
    private BlockData<C, A> embeddedBlockData;

    @JsonProperty("data_source")
    private DataSource dataSource;

    @JsonProperty("ui")
    private UiInfo uiInfo;

    @JsonProperty("input_key")
    private String blockInputKey;

    /** The key of the next page of the list; the last block of a page carries it, null on the last page. */
    @JsonProperty("next_page")
    private Map<String, Object> nextPage;

    @JsonIgnore
    private transient SourceLoader sourceLoader;

    public String getId() {
        return id;
    }

    public BlockType getBlockType() {
        return blockType;
    }

    /**
     * The embedded data, with the content class of the block's type and its named actions; null
     * for a block whose data comes from its data source.
     */
    @SuppressWarnings("unchecked")
    public BlockData<C, A> getEmbeddedBlockData() {
        if (embeddedBlockData == null && data != null && !data.isNull()) {
            ObjectMapper mapper = ObjectMapperFactory.getObjectMapper();
            Class<? extends BlockContent> contentClass = blockType == null ? BlockContent.class : blockType.getContentClass();
            embeddedBlockData = mapper.convertValue(data,
                    mapper.getTypeFactory().constructParametricType(MultipleActionBlockData.class, contentClass));
        }
        return embeddedBlockData;
    }

    /** The embedded data as the JSON gives it. */
    protected JsonNode getData() {
        return data;
    }

    public DataSource getDataSource() {
        return dataSource;
    }

    public UiInfo getUiInfo() {
        return uiInfo;
    }

    public Map<String, Object> getNextPage() {
        return nextPage;
    }

    public String getBlockInputKey() {
        return blockInputKey;
    }

    /** Loads the block's data from its data source; null for a block without one. */
    @JsonIgnore
    public SourceLoader getSourceLoader() {
        if (sourceLoader == null && dataSource != null) {
            sourceLoader = SourceLoader.forDataSource(dataSource, id);
        }
        return sourceLoader;
    }

    /** A new creator for this block, set up with it; null when the block's type has no creator. */
    @JsonIgnore
    @SuppressWarnings("unchecked")
    public BlockCreator<C, A, ?> getNewBlockCreator() {
        BlockCreator<C, A, ?> creator = blockType == null ? null : (BlockCreator<C, A, ?>) blockType.createBlockCreator();
        return creator == null ? null : (BlockCreator<C, A, ?>) creator.initInfo((BlockInfo) this);
    }

    /** How much of the blocks grid the block takes. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class UiInfo implements Serializable {

        public enum Height {
            @JsonProperty("single") SINGLE(1),
            @JsonProperty("double") DOUBLE(2),
            @JsonProperty("triple") TRIPLE(3);

            private final int heightMultiplier;

            Height(int heightMultiplier) {
                this.heightMultiplier = heightMultiplier;
            }

            public int getHeightMultiplier() {
                return heightMultiplier;
            }
        }

        public enum Width {
            @JsonProperty("full") FULL,
            @JsonProperty("half") HALF
        }

        @JsonProperty("height")
        private Height height = Height.SINGLE;

        @JsonProperty("width")
        private Width width = Width.FULL;

        @JsonProperty("next_block_below")
        private boolean nextBlockBelowRequired;

        public Height getHeight() {
            return height;
        }

        public Width getWidth() {
            return width;
        }

        public boolean isNextBlockBelowRequired() {
            return nextBlockBelowRequired;
        }
    }
}
