package com.prirero.android.models.navdoc;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.prirero.android.models.AppScriptInfo;

import java.io.Serializable;
import java.util.Map;

/**
 * The QR scanner: a code given up front, whether the QR page comes first, the content its result
 * sheet opens with, and the app scripts run on a scan and when the sheet is dismissed.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ScannerNavDoc extends NavDoc {

    private static final long serialVersionUID = 1L;

    /**
     * The app scripts run on a scan (with the code as "data") and on dismissing the result.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Actions implements Serializable {

        private static final long serialVersionUID = 1L;

        @JsonProperty("scan")
        AppScriptInfo scan;

        @JsonProperty("dismiss")
        AppScriptInfo dismiss;

        public AppScriptInfo getScan() {
            return scan;
        }

        public AppScriptInfo getDismiss() {
            return dismiss;
        }
    }

    @JsonProperty("qr")
    String qr;

    /** The image drawn over the middle of the QR code. */
    @JsonProperty("qr_image_url")
    String qrImageUrl;

    @JsonProperty("qr_code_first")
    boolean qrCodeFirst;

    @JsonProperty("initial_content_to_expand")
    Map<String, Object> initialContentToExpand;

    @JsonProperty("actions")
    Actions actions = new Actions();

    public String getQr() {
        return qr;
    }

    public String getQrImageUrl() {
        return qrImageUrl;
    }

    public boolean isQrCodeFirst() {
        return qrCodeFirst;
    }

    public Map<String, Object> getInitialContentToExpand() {
        return initialContentToExpand;
    }

    public Actions getActions() {
        return actions;
    }
}
