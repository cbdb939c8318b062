package com.prirero.android.modules.qrscanner;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.block.BlockInfo;

import java.io.Serializable;
import java.util.HashMap;

/**
 * What a scan's app script answers: the card shown in the scanner's bottom sheet, the nav doc to
 * open under it, and whether the sheet may be swiped away.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScanResult implements Serializable {
    @JsonProperty("nav")
    private HashMap<String, Object> nav;
    @JsonProperty("header_card_block")
    private BlockInfo<?, ?> headerCardBlock;
    @JsonProperty("dismissable")
    private boolean dismissable;

    public HashMap<String, Object> getNav() {
        return nav;
    }

    public BlockInfo<?, ?> getHeaderCardBlock() {
        return headerCardBlock;
    }

    public boolean isDismissable() {
        return dismissable;
    }
}
