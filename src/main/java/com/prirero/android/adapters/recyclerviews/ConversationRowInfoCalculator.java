/*
 * Converts one conversation record's render values into a ConversationRowInfo. preCalculateRow
 * takes the object produced by the base renderer and copies the message fields out of the values
 * as strings or a boolean. It then normalises the timestamp and picks which time text to show.
 */
package com.prirero.android.adapters.recyclerviews;

import android.text.TextUtils;

import com.prirero.android.helpers.CouchTyper;
import com.prirero.android.ui.inflaters.rowinfo.ConversationRowInfo;
import com.prirero.android.utils.RenderValues;

import o.BaseRowRenderer;

public class ConversationRowInfoCalculator extends BaseRowRenderer<ConversationRowInfo> {

    private static final String TIMESTAMP_KEY   = "timestamp";
    public static final String FORMATTED_TIME  = "creation_formatted_time";
    public static final String READ_STATUS     = "status";

    /**
     * Supplies the concrete ConversationRowInfo instance that the base renderer works with.
     */
    @Override
    protected ConversationRowInfo createInfoObject() {
        return new ConversationRowInfo();
    }

    @Override
    public ConversationRowInfo preCalculateRow(RenderValues values) {
        ConversationRowInfo rowInfo = super.preCalculateRow(values);

        rowInfo.id = CouchTyper.asString(values.get("_id"));
        rowInfo.conversationId = CouchTyper.asString(values.get("conversation_id"));
        renderString(values, RecyclerModelAdapter.IMG);// will calculate img
        rowInfo.status = CouchTyper.asString(values.get(READ_STATUS));
        rowInfo.body = CouchTyper.asString(values.get("body"));
        rowInfo.sender = CouchTyper.asString(values.get("fp_owner"));
        rowInfo.dateText = CouchTyper.asString(values.get("date_notification"));
        rowInfo.systemText = CouchTyper.asString(values.get("system_notification"));
        rowInfo.type = CouchTyper.asString(values.get("type"));
        rowInfo.last = CouchTyper.asBoolean(values.get("last"), false);

        // A non-null parsed Number is written back under the same key, so later reads of timestamp
        // from values see a Number. When asNumber returns null, values is left as it was and
        // rowInfo.timestamp falls back to 0.
        Number timestamp = CouchTyper.asNumber(values.get(TIMESTAMP_KEY));
        if(timestamp != null)
            values.put(TIMESTAMP_KEY, timestamp);
        rowInfo.timestamp = (timestamp == null) ? 0 : timestamp.longValue();
        String creationFormattedTime = CouchTyper.asString(values.get(FORMATTED_TIME));
        // An empty or missing preformatted time falls back to rendering the time key, so rows
        // without creation_formatted_time still get a time string.
        creationFormattedTime = TextUtils.isEmpty(creationFormattedTime) ? renderString(values, "time") : creationFormattedTime;
        rowInfo.time = CouchTyper.asString(creationFormattedTime);

        return rowInfo;
    }
}
