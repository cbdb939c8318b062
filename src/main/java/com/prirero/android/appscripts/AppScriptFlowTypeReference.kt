/*
 * Type reference to Any, the conversion target for script results.
 */
package com.prirero.android.appscripts

import com.fasterxml.jackson.core.type.TypeReference

class AppScriptFlowTypeReference : TypeReference<Any>()
