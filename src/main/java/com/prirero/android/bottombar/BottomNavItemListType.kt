/*
 * Jackson type token for a list of BottomNavItem, used by enum sources.
 */
package com.prirero.android.bottombar

import com.fasterxml.jackson.core.type.TypeReference
import com.prirero.android.bottombar.data.BottomNavItem

class BottomNavItemListType : TypeReference<List<BottomNavItem>>()
