package com.prirero.android.models.block;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonValue;
import com.prirero.android.cardblock.CardBlockCreator;
import com.prirero.android.models.block.common.AttachmentBlockCreator;
import com.prirero.android.models.block.common.AttachmentContent;
import com.prirero.android.models.block.common.HintEditTextBlockCreator;
import com.prirero.android.models.block.common.HintEditTextContent;
import com.prirero.android.models.block.common.select.SelectBlockCreator;
import com.prirero.android.models.block.common.select.data.SelectContent;
import com.prirero.android.modules.feed.InlineBlockCreator;
import com.prirero.android.modules.feed.TopicBlockCreator;
import com.prirero.android.modules.feed.data.InlineContent;
import com.prirero.android.modules.feed.data.TopicContent;
import com.prirero.android.modules.meeting.MeetingBlockCreator;
import com.prirero.android.modules.meeting.data.MeetingContent;
import com.prirero.gocab17.R;

/**
 * The kinds of block that a blocks list holds, by the "type" that the block's JSON names: each
 * with its view type in a recycler view, its layouts (plain, and as a card where it has one),
 * whether it is a card unless its theme says otherwise, its view holder and its creator. The app has no feed comment creator: that type gets a plain holder and no creator.
 */
public enum BlockType {
    TEXT("text", R.layout.block_text, R.layout.block_text_elevated, false),
    EDIT_TEXT("edit_text", R.layout.block_hint_edit_text, R.layout.block_hint_edit_text_elevated, false),
    HINT_EDIT_TEXT("hint_edit_text", R.layout.block_hint_edit_text, R.layout.block_hint_edit_text_elevated, false),
    SELECT("select", R.layout.block_select, R.layout.block_select, false),
    TOGGLE("toggle", R.layout.block_toggle, R.layout.block_toggle_elevated, false),
    SLIDER("slider", R.layout.block_slider_content, R.layout.block_slider_elevated, false),
    IMAGE("image", R.layout.block_image, R.layout.block_image_elevated, false),
    BANNER_IMAGE("banner_image", R.layout.block_image, R.layout.block_image_elevated, false),
    LIST("list", R.layout.block_list, R.layout.block_list_elevated, false),
    LIST_HEADER("list_header", R.layout.block_list_header, R.layout.block_list_header, false),
    LIST_ROW("list_row", R.layout.block_list_row, R.layout.block_list_row_elevated, false),
    SEPARATOR("separator", R.layout.block_separator, R.layout.block_separator, false),
    EMPTY_STATE("empty_state", R.layout.block_empty_state, R.layout.block_empty_state, false),
    ATTACHMENT("attachment", R.layout.block_attachment_content, R.layout.block_attachment_elevated, false),
    CARD("card", R.layout.block_card, R.layout.block_card_elevated, true),
    MEETING("meeting", R.layout.block_meeting, R.layout.block_meeting, false),
    FEED_TOPIC("feed_topic", R.layout.block_feed_topic, R.layout.block_feed_topic_elevated, true),
    FEED_COMMENT("feed_comment", R.layout.block_feed_comment, R.layout.block_feed_comment_elevated, false),
    FEED_INLINE("feed_inline", R.layout.block_feed_inline, R.layout.block_feed_inline, false);

    private final String typeString;
    private final int layoutId;
    private final int elevatedLayoutId;
    private final boolean defaultElevation;

    BlockType(String typeString, int layoutId, int elevatedLayoutId, boolean defaultElevation) {
        this.typeString = typeString;
        this.layoutId = layoutId;
        this.elevatedLayoutId = elevatedLayoutId;
        this.defaultElevation = defaultElevation;
    }

    /** The type's name in a block's JSON and in the nav theme's block directives. */
    @JsonValue
    public String getTypeString() {
        return typeString;
    }

    /** Unknown or missing names give null. */
    @JsonCreator
    public static BlockType fromTypeString(String typeString) {
        for (BlockType type : values()) {
            if (type.typeString.equalsIgnoreCase(typeString)) {
                return type;
            }
        }
        return null;
    }

    /** Starts at 1 and stays under 1000, which a recycler adapter adds for a block shown as a card. */
    public int getViewType() {
        return ordinal() + 1;
    }

    public static BlockType fromViewType(int viewType) {
        return values()[viewType - 1];
    }

    public boolean isDefaultElevation() {
        return defaultElevation;
    }

    public BlockCreator.BlockViewHolder createBlockViewHolder(ViewGroup parent, boolean elevated) {
        ViewGroup blockView = (ViewGroup) LayoutInflater.from(parent.getContext())
                .inflate(elevated ? elevatedLayoutId : layoutId, parent, false);
        switch (this) {
            case EDIT_TEXT:
            case HINT_EDIT_TEXT:
                return new HintEditTextBlockCreator.HintEditTextViewHolder(blockView);
            case SELECT:
                return new SelectBlockCreator.SelectBlockViewHolder(blockView);
            case ATTACHMENT:
                return new AttachmentBlockCreator.AttachmentViewHolder(blockView);
            case CARD:
                return new CardBlockCreator.CardBlockViewHolder(blockView);
            case MEETING:
                return new MeetingBlockCreator.MeetingViewHolder(blockView);
            case FEED_TOPIC:
                return new TopicBlockCreator.FeedTopicViewHolder(blockView);
            case FEED_INLINE:
                return new InlineBlockCreator.InlineBlockViewHolder(blockView);
            default:
                return new BlockCreator.BlockViewHolder(blockView);
        }
    }

    /** The class of the content that a block of this type shows. */
    public Class<? extends BlockContent> getContentClass() {
        switch (this) {
            case EDIT_TEXT:
            case HINT_EDIT_TEXT:
                return HintEditTextContent.class;
            case SELECT:
                return SelectContent.class;
            case ATTACHMENT:
                return AttachmentContent.class;
            case MEETING:
                return MeetingContent.class;
            case FEED_TOPIC:
                return TopicContent.class;
            case FEED_INLINE:
                return InlineContent.class;
            default:
                return BlockContent.class;
        }
    }

    /** The creator that sets up and themes a block of this type; null for a type that has none. */
    public BlockCreator<?, ?, ?> createBlockCreator() {
        switch (this) {
            case EDIT_TEXT:
            case HINT_EDIT_TEXT:
                return new HintEditTextBlockCreator();
            case SELECT:
                return new SelectBlockCreator();
            case ATTACHMENT:
                return new AttachmentBlockCreator();
            case CARD:
                return new CardBlockCreator();
            case MEETING:
                return new MeetingBlockCreator();
            case FEED_TOPIC:
                return new TopicBlockCreator();
            case FEED_INLINE:
                return new InlineBlockCreator();
            default:
                return null;
        }
    }
}
