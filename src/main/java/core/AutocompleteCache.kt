package core

import com.prirero.android.models.block.common.HintEditTextBlockCreator

/**
 * The autocomplete suggestions last shown under each edit text block, by block id, so that a block
 * whose view is built again shows them again.
 */
class AutocompleteCache private constructor() {
    val suggestions: MutableMap<String, HintEditTextBlockCreator.SuggestionData?> = HashMap()

    companion object {
        private val instance = AutocompleteCache()

        @JvmStatic
        fun getInstance(): AutocompleteCache = instance
    }
}
