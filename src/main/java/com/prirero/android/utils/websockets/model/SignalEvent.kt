/*
 * Base signal event holding a type string and an app script path, open for subclassing.
 */
package com.prirero.android.utils.websockets.model

open class SignalEvent(val type: String, val appScriptPath: String)
