/*
 * Builds a hint_edit_text block from inline JSON whose autocomplete action is "people/suggest",
 * creates its view in a plain AppCompatActivity and types "@" then "a". A suggestions entry is
 * planted between the two keystrokes, so the second keystroke's script run has something to clear,
 * and the test waits for it to go.
 */
package com.prirero.android.models.block.common

import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.utils.ObjectMapperFactory
import core.AutocompleteCache
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** A mention typed into a text block asks its autocomplete script; a failed script hides the old suggestions. */
@RunWith(RobolectricTestRunner::class)
class HintEditTextBlockTest {
    @Test
    fun failedSuggestionScriptHidesTheSuggestions() {
        val info = ObjectMapperFactory.getObjectMapper().readValue(
            """{"id": "comment", "type": "hint_edit_text", "data": {"content": {"hint": "Say something"},
                "actions": {"autocomplete": {"path": "people/suggest"}}}}""", BlockInfo::class.java)
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        try {
            val creator = info.newBlockCreator.createNewBlockView(FrameLayout(controller.get()), 1) as HintEditTextBlockCreator
            // setupBlockView is passed as the callback of loadLazyBlockData, so the edit text is
            // wired before any text is appended.
            creator.loadLazyBlockData { creator.setupBlockView() }
            creator.viewHolder.editText.text!!.append("@")
            val suggestions = AutocompleteCache.getInstance().suggestions
            // A SuggestionData(0, 1, emptyList()) under the block's id in the shared
            // AutocompleteCache makes the later removal observable.
            suggestions[creator.id] = creator.SuggestionData(0, 1, emptyList())
            creator.viewHolder.editText.text!!.append("a")
            // Waits at most 10 seconds, idling the main looper every 20 ms, until the entry is
            // gone.
            val end = System.currentTimeMillis() + 10_000
            while (System.currentTimeMillis() < end && suggestions.containsKey(creator.id)) {
                Thread.sleep(20)
                shadowOf(Looper.getMainLooper()).idle()
            }
            assertFalse(suggestions.containsKey(creator.id))
        } finally {
            controller.pause().stop().destroy()
        }
    }
}
