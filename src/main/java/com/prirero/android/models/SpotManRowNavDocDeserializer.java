/*
 * Delegates SpotManRowNavDoc parsing to the bean deserializer passed in. It implements
 * ResolvableDeserializer so that Jackson's resolve step reaches the wrapped deserializer, which
 * must itself implement that interface or the cast in resolve fails.
 */
package com.prirero.android.models;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.deser.ResolvableDeserializer;
import com.fasterxml.jackson.databind.deser.std.StdDeserializer;

import java.io.IOException;

import common.Analytics;
import common.DebugLog;

/* Deserializes a SpotManRowNavDoc through the wrapped deserializer.
 * An IOException while deserializing yields a null nav doc.
 */
public class SpotManRowNavDocDeserializer extends StdDeserializer<SpotManRowNavDoc> implements ResolvableDeserializer {
    protected static final String TAG = SpotManRowNavDocDeserializer.class.getSimpleName();
    private static final long serialVersionUID = 7923585097068641765L;
    private final JsonDeserializer<?> wrappedDeserializer;

    public SpotManRowNavDocDeserializer(JsonDeserializer<?> wrappedDeserializer) {
        super(SpotManRowNavDoc.class);
        this.wrappedDeserializer = wrappedDeserializer;
    }

    @Override
    public SpotManRowNavDoc deserialize(JsonParser jp, DeserializationContext ctxt) {
        try {
            return (SpotManRowNavDoc) wrappedDeserializer.deserialize(jp, ctxt);
        } catch (IOException e) {
            // Logs error code 1580, and also sends an analytics event with that code only when
            // debug logging is on.
            DebugLog.logError(TAG, "[1580] Error at deserializing NavDocument from `el` of SpotMan/EnumNav : ", e);
            if(DebugLog.isDebugEnabled()) {
                Analytics.events.logEvent(1580,
                        "Wrong data in SpoMan/EnumNav row");
            }
        }
        return null;
    }

    @Override
    public void resolve(DeserializationContext ctxt) throws JsonMappingException {
        ((ResolvableDeserializer) wrappedDeserializer).resolve(ctxt);
    }
}
