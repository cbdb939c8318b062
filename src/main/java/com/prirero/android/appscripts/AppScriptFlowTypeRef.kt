/*
 * Jackson TypeReference subclass carrying type parameter T.
 */
package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference

class AppScriptFlowTypeRef<T> : TypeReference<T>()
