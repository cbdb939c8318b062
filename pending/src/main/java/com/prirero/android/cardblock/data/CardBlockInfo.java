package com.prirero.android.cardblock.data;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.prirero.android.models.block.BlockInfo;
import com.prirero.android.models.block.MultipleActionBlockData;
import com.prirero.android.utils.ObjectMapperFactory;

/** A block of type "card", whose embedded data holds the card's elements, action and theme. */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CardBlockInfo extends BlockInfo<CardBlockContent, MultipleActionBlockData<CardBlockContent>.Actions> {

    @JsonIgnore
    private transient CardBlockData cardBlockData;

    @Override
    public CardBlockData getEmbeddedBlockData() {
        if (cardBlockData == null && getData() != null && !getData().isNull()) {
            cardBlockData = ObjectMapperFactory.getObjectMapper().convertValue(getData(), CardBlockData.class);
        }
        return cardBlockData;
    }
}
