/*
 * Supplies, for each row render type, a map from a colour role name to a ContrastModeColor. The
 * role names are "background", "title", "subtitle" and "divider". Any render type not listed gets
 * an empty map, so callers must cope with missing keys. Each call builds a new map.
 */
package o

import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.models.navdoc.RowRenderType

object RowColorMaps {
    @JvmStatic fun colorsFor(rowRenderType: RowRenderType):Map<String, ContrastModeColor> {
        return when(rowRenderType) {
            // Person, section header and new-profile rows share Background4 with Foreground1
            // titles and Foreground2 subtitles. Text rows use the same title and subtitle colours
            // on Background3.
            RowRenderType.PersonRow ->  hashMapOf(
                "background" to ContrastModeColor.Background4,
                "title" to ContrastModeColor.Foreground1,
                "subtitle" to ContrastModeColor.Foreground2
            )
            RowRenderType.SyncRow ->  fullRowColors()
            RowRenderType.SpotManSectionHeaderRow -> hashMapOf(
                "background" to ContrastModeColor.Background4,
                "title" to ContrastModeColor.Foreground1,
                "subtitle" to ContrastModeColor.Foreground2
            )
            // Sponsor and message rows have no subtitle entry, so a lookup for "subtitle" returns
            // null.
            RowRenderType.SponsorRow ->  hashMapOf(
                "background" to ContrastModeColor.Background3,
                "title" to ContrastModeColor.Foreground1
            )
            RowRenderType.SpotManNewProfileRow ->  hashMapOf(
                "background" to ContrastModeColor.Background4,
                "title" to ContrastModeColor.Foreground1,
                "subtitle" to ContrastModeColor.Foreground2
            )
            RowRenderType.TextRowApi -> hashMapOf(
                "background" to ContrastModeColor.Background3,
                "title" to ContrastModeColor.Foreground1,
                "subtitle" to ContrastModeColor.Foreground2
            )
            RowRenderType.ConversationMessageRow ->  hashMapOf(
                "background" to ContrastModeColor.Background3,
                "title" to ContrastModeColor.Foreground1
            )
            RowRenderType.SpotManItemRow ->  fullRowColors()
            // Conversation rows set only their background.
            RowRenderType.ConversationRow ->  hashMapOf(
                "background" to ContrastModeColor.Background2
            )
            else -> mapOf()
        }
    }

    /**
     * Used for sync and item rows. Unlike the other maps, its subtitle uses Foreground1, the same
     * as its title, and it is the only one with a divider (Background3).
     */
    private fun fullRowColors() = hashMapOf(
        "title" to ContrastModeColor.Foreground1,
        "subtitle" to ContrastModeColor.Foreground1,
        "background" to ContrastModeColor.Background4,
        "divider" to ContrastModeColor.Background3
    )
}
