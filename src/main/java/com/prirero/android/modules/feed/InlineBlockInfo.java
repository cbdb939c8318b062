package com.prirero.android.modules.feed;

import com.prirero.android.models.block.AdjustableSizeBlockInfo;
import com.prirero.android.modules.feed.data.InlineContent;

/** A comment block under a feed post ("feed_inline"). */
public class InlineBlockInfo extends AdjustableSizeBlockInfo<InlineContent> {
}
