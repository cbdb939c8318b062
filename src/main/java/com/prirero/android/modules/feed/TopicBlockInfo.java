package com.prirero.android.modules.feed;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.feed.data.TopicContent;

/** A feed topic block ("feed_topic"). */
public class TopicBlockInfo extends AdjustableSizeBlockInfo<TopicContent> {
}
