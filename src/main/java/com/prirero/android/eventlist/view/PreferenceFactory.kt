/*
 * Builds stored values for keys, but only in the encodings given at construction; every value
 * shares the storage and serializer state passed in alongside them.
 */
package com.prirero.android.eventlist.view

import o.Converter
import o.EncodedValue
import o.Encoding
import o.PreferenceCreator
import o.SerializerState
import o.StoredValue
import o.ValueStorage

class PreferenceFactory private constructor() : PreferenceCreator {
    private var supportedPreferences: Set<Encoding>? = null
    private var preferenceGroup: ValueStorage? = null
    private var sessionState: SerializerState? = null

    /**
     * This is the only public constructor, so all three fields are set before any createPreference
     * call and the non-null assertions there hold.
     */
    constructor(
        supportedTypes: Set<Encoding>,
        owner: ValueStorage,
        sessionState: SerializerState
    ) : this() {
        this.supportedPreferences = supportedTypes
        this.preferenceGroup = owner
        this.sessionState = sessionState
    }

    override fun<T> createPreference(key: String, preference: Encoding, state: Converter<T, ByteArray>): EncodedValue<T> {
        // An unsupported encoding fails here, before any StoredValue is built.
        if (!supportedPreferences!!.contains(preference)) {
            throw IllegalArgumentException(String.format("%s is not supported byt this factory. Supported encodings are: %s.", preference, supportedPreferences))
        }

        return StoredValue(preferenceGroup!!, key, preference, state, sessionState!!)
    }
}
