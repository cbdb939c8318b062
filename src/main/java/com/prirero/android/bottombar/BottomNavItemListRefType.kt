/*
 * Jackson type token for a list of BottomNavItem, nullable only in Kotlin.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

class BottomNavItemListRefType : TypeReference<List<BottomNavItem?>?>()
