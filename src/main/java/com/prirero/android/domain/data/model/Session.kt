package com.prirero.android.domain.data.model

/** The event's session document from its server, kept as the JSON object it is. */
class Session : HashMap<String, Any?>()
