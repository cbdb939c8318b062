package com.prirero.android.utils

import android.content.Context
import common.ServiceLocator

/** The event's text for the translation key [key]. */
fun Context.getString(key: String): String = ServiceLocator.translator().translate(key)
