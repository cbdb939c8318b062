/*
 * Turns block content into a hinted Material text field with optional @mention and #hashtag
 * autocomplete, styled from the block's theme directives. setupBlockView fills in the text and
 * hint and, when an autocomplete action exists, attaches the text watcher; themeBlockView applies
 * input type, colours and length limits. The watcher turns #words into linked-text spans. While an
 * @ or # query is open, it runs the autocomplete app script and shows the results in a popup, and
 * a picked suggestion is written back through applySpan. trackTextChanges is cleared around
 * programmatic edits so the watcher ignores them, and suggestions are cached per block id so they
 * can be shown again.
 */
package com.prirero.android.models.block.common

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.Editable
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListAdapter
import android.widget.ListPopupWindow
import android.widget.TextView

import com.google.android.material.textfield.TextInputLayout
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.LinkedText
import com.prirero.android.models.LinkedText.LinkedTextSpan
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.gocab17.R

import common.ServiceLocator
import views.AvatarImageView
import core.AutocompleteCache
import o.ErrorReporter
import o.ImageLoader
import widget.CustomEditText as InputEditText
import o.DeviceUtils
import o.Injection
import core.ThemeColorResolver

import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.lastOrNull
import kotlinx.coroutines.launch

/**
 * contrastModeHelper defaults to the shared Injection instance and decides, in themeBlockView and
 * getContrastOrRegularThemingColor, whether palette colours replace theme colours.
 */
class HintEditTextBlockCreator(
    private val contrastModeHelper: ContrastModeHelper = Injection.contrastModeHelper
) : NewBlockCreator<HintEditTextContent, HintEditTextBlockCreator.HintEditTextViewHolder>() {

    /**
     * Both views are looked up once by id, so blockView must contain R.id.editText and
     * R.id.editTextInput.
     */
    class HintEditTextViewHolder(
        blockView: ViewGroup
    ) : BlockCreator.BlockViewHolder(blockView) {
        val editText: InputEditText = blockView.findViewById(R.id.editText)
        val editTextInput: TextInputLayout = blockView.findViewById(R.id.editTextInput)

        override val blockTitleId = 0

        /**
         * Reads the value back from the spans in the field. With no LinkedTextSpan it is the plain
         * string; otherwise it is a map of the full text under "text" and each span's LinkedText
         * under "links", in the order getSpans returns them. Example: "hi" gives "hi", while "hi
         * #go" with one hashtag span gives a map of "hi #go" and a one-item list.
         */
        override val inputValue: Any
            get() {
            val linkedTexts = ArrayList<LinkedText>()
            val spanText = editText.text!!

            val spans = spanText.getSpans(0, editText.text!!.length, LinkedTextSpan::class.java)

            for (span in spans) {
                linkedTexts.add(span.linkedText)
            }

            return if (linkedTexts.isEmpty()) {
                editText.text.toString()
            } else {
                HashMap<String, Any>().apply {
                    put("text", editText.text.toString())
                    put("links", linkedTexts)
                }
            }
        }
    }

    /**
     * Range and list last passed to showSuggestions, or loaded from AutocompleteCache by
     * showOldSuggestions; after construction it is only ever assigned non-null values.
     */
    private var suggestionData: SuggestionData? = null
    /**
     * Kind of query open while typing: set to MENTION or HASHTAG when '@' or '#' is typed, and
     * reset to null when a hashtag is committed or a second space ends a look-back. While it is
     * null, typing a letter does not fetch suggestions.
     */
    private var suggestionType: SuggestionType? = null
    /**
     * The popup's dismiss listener sets this back to null, so the next showSuggestions creates a
     * fresh popup.
     */
    private var autocompletePopupWindow: SuggestionsPopup? = null
    /**
     * Autocomplete app script from the block's actions; it stays null when none is given, and
     * fetchAutocomplete then does nothing.
     */
    private var autocompleteAction: AppScriptInfo? = null
    /**
     * Cleared around the text changes made in setupBlockView and applySpan so the watcher's
     * callbacks return at once instead of handling those changes again.
     */
    private var trackTextChanges: Boolean = true

    override fun setupBlockView(): HintEditTextBlockCreator {
        super.setupBlockView()

        // Existing text in the field is kept; blockContent.text is written only when the field is
        // empty, with tracking off so the seeded text is not handled as a paste.
        if (TextUtils.isEmpty(viewHolder.editText.text.toString())) {
            trackTextChanges = false
            viewHolder.editText.setText(optionalRender(blockContent.text))
            trackTextChanges = true
        }

        viewHolder.editTextInput.hint = optionalRender(blockContent.hint)
        // Assigning inputType replaces the whole value; themeBlockView also assigns it when the
        // theme has a mode, and whichever runs last wins.
        viewHolder.editText.inputType = InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS

        // Everything below runs only when the block's actions define an autocomplete script.
        actions?.autocomplete?.let {
            viewHolder.editText.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(view: View) {
                    /* No-op */
                }

                // Detaching only dismisses the popup and keeps the cached suggestions, so
                // showOldSuggestions can show them again on the next setup.
                override fun onViewDetachedFromWindow(view: View) {
                    hideAutocompletePopup(false)
                }
            })
            autocompleteAction = it
            // Removing before adding keeps a repeated setupBlockView from registering the same
            // watcher twice, which would handle each edit twice.
            viewHolder.editText.removeTextChangedListener(textWatcher)
            viewHolder.editText.addTextChangedListener(textWatcher)
            // Re-shows suggestions cached for this block id, if any.
            showOldSuggestions()
        }

        return this
    }

    /**
     * Only the plain text is saved, so linked-text spans are not part of the saved state.
     */
    override fun getBundleToRestore(): Bundle = Bundle().apply {
        putString("text", viewHolder.editText.text.toString())
    }

    /**
     * Reads a nested bundle under "blocks_nav_" plus blockInputKey; a missing entry leaves the
     * text unchanged. trackTextChanges is not cleared here, so an attached watcher treats the new
     * text as an edit, and text that differs in length by more than one character goes through
     * handlePastedText.
     */
    override fun restoreFromBundle(bundle: Bundle) {
        bundle.getBundle("blocks_nav_$blockInputKey")?.run {
            val text = getString("text", "")
            viewHolder.editText.setText(text)
        }
    }

    /**
     * Deletions are handled in beforeTextChanged, where the old text still holds the removed
     * character, and insertions in onTextChanged, where the new character can be read. In both
     * callbacks the parameter named before is the number of replaced characters and after is the
     * number of new ones.
     */
    private val textWatcher = object : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            /* No-op */
        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, after: Int) {
            /*
             Handles the removal of a single character: drops the spans of an edited linked text
             and refreshes the suggestions for the @mention or #hashtag being edited.
             In other cases, these are unactionable.
             */
            if (!trackTextChanges) return

            // Only one-character deletions pass the checks below, so this is start, the index of
            // the removed character.
            val handlingIndex = if (before > after) start else start + after - 1

            if (before == after) return // not change
            if (Math.abs(before - after) != 1) return // not adding or removing 1 char
            if (before < after) return // not removing a char
            if (handlingIndex < 0 || handlingIndex > charSequence.length) return // out of bounds

            // Any deletion closes the popup and drops the cached suggestions before the look-back
            // below may start a new query.
            hideAutocompletePopup(true)

            // typing over a linked text
            if (isLinkedText(handlingIndex)) removeCustomSpans(handlingIndex)

            // look back for the @ or # being edited
            var mentionMatchCount = 0
            // Scans left from just before the removed character. The first space is allowed, so a
            // query may hold one space, but a second space ends the open query. Example: deleting
            // the 'b' at index 6 of "hi @bob" scans 5 and 4, finds '@' at 3 and fetches "@bo" over
            // 3 to 6, which is what remains after the deletion.
            var pos = start - 1

            while (pos >= 0) {
                // reset mentions buffer on 2nd space
                if (charSequence[pos] == ' ' && ++mentionMatchCount > 1) {
                    suggestionType = null
                    hideAutocompletePopup(true)
                    break
                }

                // found a @ or #
                if (charSequence[pos] == '@' || charSequence[pos] == '#') {
                    val input = charSequence.subSequence(pos, start + after)
                    if (input.isNotEmpty()) fetchAutocomplete(autocompleteAction, input, pos, start + after)
                    break
                }

                pos--
            }
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, after: Int) {
            /* Handles a single typed character (starting a @mention or #hashtag, committing a
               #hashtag with a space, editing a linked text) and pasted text.
               In other cases, these are unactionable.
             */
            if (!trackTextChanges) return

            // For an insertion this is start + after - 1, the last inserted character; typing 'x'
            // at index 4 with before 0 and after 1 gives 4.
            val handlingIndex = if (before > after) start else start + after - 1

            // no change
            if (before == after) return

            if (Math.abs(before - after) != 1) {
                // must have pasted text - process it to apply all the linked texts
                if (after > 1) handlePastedText(start, after)
                return
            }

            // removed a char
            if (before >= after) return

            // typing over a linked text
            if (isLinkedText(handlingIndex)) removeCustomSpans(handlingIndex)

            // typing a @
            val charAtCaret = charSequence[handlingIndex]

            // '@' and '#' only open a query and clear the old one; nothing is fetched until a
            // further character reaches the look-back in the last branch.
            if (charAtCaret == '@') {
                suggestionType = SuggestionType.MENTION
                hideAutocompletePopup(true)
            } else if (charAtCaret == '#') {
                suggestionType = SuggestionType.HASHTAG
                hideAutocompletePopup(true)
            } else if (charAtCaret == ' ') { // just committed a single word - maybe a hashtag
                // A space commits a hashtag when a HASHTAG query is open or when the word before
                // the space is '#' followed by at least one character. Otherwise only an open
                // MENTION query continues, since a mention may contain one space. Example: a space
                // after "#go" commits it, while a space after "go" with no query returns.
                if (suggestionType != SuggestionType.HASHTAG && isHashtag(handlingIndex - 1) == -1) {
                    // still typing, not editing mentions
                    if (suggestionType != SuggestionType.MENTION) return

                    // editing a @mention
                    var mentionMatchCount = 0
                    // Looks only for '@', with the same two-space limit as in beforeTextChanged,
                    // and the query includes the typed space. Example: a space typed at 6 in "hi
                    // @jo" finds '@' at 3 and fetches "@jo " over 3 to 7.
                    var pos = start - 1

                    while (pos >= 0) {
                        // reset mentions buffer on 2nd space
                        if (charSequence[pos] == ' ' && ++mentionMatchCount > 1) {
                            suggestionType = null
                            hideAutocompletePopup(true)
                            break
                        }

                        // found an @
                        if (charSequence[pos] == '@') {
                            val input = charSequence.subSequence(pos, start + after)
                            if (input.isNotEmpty()) fetchAutocomplete(autocompleteAction, input, pos, start + after)
                            break
                        }

                        pos--
                    }
                } else { // commit a #hashtag
                    // applyHashtag gets the index of the typed space, spans the word between '#'
                    // and that space, and moves the caret past the space; clearing suggestionType
                    // ends the query.
                    applyHashtag(handlingIndex)
                    suggestionType = null
                }
            } else { // commit trailing #hashtag

                // When the text before the new character is a #word, the span is re-applied over
                // the word including the new character, so the hashtag span grows while typing.
                // Example: typing 'o' at 2 after "#g" makes isHashtag(1) return 0, and
                // trailingHashtag(3) re-spans 0 to 3 as "#go".
                if (isHashtag(handlingIndex - 1) != -1) {
                    trailingHashtag(handlingIndex + 1)
                }
                // edit a @mention or a #hashtag
                if (suggestionType != null) {
                    // This look-back has no space limit and runs to the nearest '@' or '#' on the
                    // left; if none is found, the popup is closed and the cache cleared.
                    var pos = start - 1

                    while (pos >= 0) {
                        // editing a @mention or #hashtag
                        if (charSequence[pos] == '@' || charSequence[pos] == '#') {
                            val input = charSequence.subSequence(pos, start + after)
                            if (input.isNotEmpty()) fetchAutocomplete(autocompleteAction, input, pos, start + after)
                            return
                        }

                        pos--
                    }

                    hideAutocompletePopup(true)
                }
            }
        }
    }


    // Hashtag handling
    private fun isHashtag(caretIndex: Int): Int {
        // Returns the index of the '#' that starts the word ending at caretIndex. It returns -1
        // when a space comes first, when the start of the text is reached, or when the '#' sits at
        // caretIndex itself with nothing after it. Example: in "a #go", caretIndex 4 walks 4, 3, 2
        // and returns 2, while caretIndex 2 returns -1. A negative caretIndex returns -1 without
        // reading the text.
        val s = viewHolder.editText.text
        var pos = caretIndex
        var charCount = 0

        // Reverse search thru the string - looks for '#' thru space or start of string
        while (pos >= 0) {
            charCount++

            if (s!![pos] == ' ') { // found a space without finding a #
                return -1
            }

            if (s[pos] == '#') { // found a #
                return if (charCount > 1) {
                    pos
                } else {
                    -1
                }
            }

            pos--
        }

        return -1
    }

    /**
     * Rebuilds hashtag spans for the inserted range start to start + after. Old StyleSpan and
     * LinkedTextSpan spans overlapping it are removed, then the range is scanned right to left,
     * with lastWordStartIndex marking the end of the word being read. Each '#' turns the
     * characters up to that mark into a LinkedText span, and each space moves the mark. Example:
     * pasting "x #ab" at 0 checks indexes 4 down to 0, and the '#' at 2 spans 2 to 5 as "#ab".
     */
    private fun handlePastedText(start: Int, after: Int) {
        val s = viewHolder.editText.text
        var i = start + after
        var word // words in the string
                : String
        var lastWordStartIndex = i // end of the last word in the string

        // remove all the existing spans from the customizable text, we need to reset
        // the old spans by analyzing only the text
        for (customSpan in viewHolder.editText.text!!.getSpans(start, after + start, StyleSpan::class.java)) {
            viewHolder.editText.text!!.removeSpan(customSpan)
        }

        for (customSpan in viewHolder.editText.text!!.getSpans(start, after + start, LinkedTextSpan::class.java)) {
            viewHolder.editText.text!!.removeSpan(customSpan)
        }

        // analyze the pasted text backwards, applying a linked text to every #hashtag
        while (i >= start) {
            // The first pass, with i equal to the end index, is skipped, so the character just
            // past the inserted text is never read.
            if (i < lastWordStartIndex) {
                if (s!![i] == '#') {
                    word = s.subSequence(i + 1, lastWordStartIndex).toString()
                    applySpan(LinkedText(word, null, i), i, lastWordStartIndex, false)
                    lastWordStartIndex = i
                } else if (s[i] == ' ') {
                    lastWordStartIndex = i
                }
            }

            i--
        }
    }


    // Span handling
    private fun isLinkedText(position: Int): Boolean {
        // True when a LinkedTextSpan touches position and does not end exactly there. A character
        // typed inside or at the start of a linked text therefore counts, while one typed directly
        // after it does not.
        val spanText = viewHolder.editText.text!!

        val spans = spanText.getSpans(position, position, LinkedTextSpan::class.java)

        for (span in spans) {
            if (spanText.getSpanEnd(span) != position) {
                return true
            }
        }

        return false
    }

    private fun removeCustomSpans(position: Int) {
        // Drops every StyleSpan and LinkedTextSpan touching position, so the edited linked text
        // becomes plain text again.
        val spanText = viewHolder.editText.text!!
        val boldSpans = spanText.getSpans(position, position, StyleSpan::class.java)

        for (span in boldSpans) {
            viewHolder.editText.text!!.removeSpan(span)
        }

        val linkedTextSpans = viewHolder.editText.text!!.getSpans(position, position, LinkedTextSpan::class.java)

        for (span in linkedTextSpans) {
            viewHolder.editText.text!!.removeSpan(span)
        }
    }


    // Popup logic
    internal fun hideAutocompletePopup(clearSavedSuggestions: Boolean) {
        // Dismissing also runs the popup's dismiss listener, which clears autocompletePopupWindow.
        // Passing true also removes this block's entry from AutocompleteCache so
        // showOldSuggestions finds nothing; false keeps it for later display.
        if (autocompletePopupWindow?.isShowing == true) {
            autocompletePopupWindow?.dismiss()
        }
        if (clearSavedSuggestions) {
            AutocompleteCache.getInstance().suggestions.remove(id)
        }
    }

    /**
     * Queries the host app's appscript for suggestions (if host app has provided a script to do this)
     * @param autosuggestionScript The app script info used to fetch autosuggestions
     * @param input The input params to send to the provided autosuggest script
     * @param inputStartIndex The index in the editText text where the input starts
     */
    private fun fetchAutocomplete(
        autosuggestionScript: AppScriptInfo?,
        input: CharSequence,
        inputStartIndex: Int,
        inputEndIndex: Int
    ) {
        // Without a script the query is dropped. Otherwise a coroutine in the app scope writes the
        // query under PARAM_TEXT into a cloned params map that replaces the script's params, runs
        // the script and keeps the last emitted list. A non-empty list is shown for
        // inputStartIndex to inputEndIndex. An empty list, no emission, or an error with nothing
        // emitted (reported through ErrorReporter) closes the popup and clears the cache. No Job
        // is kept, so a later fetch does not cancel an earlier one.
        if (autosuggestionScript == null) {
            return
        }

        ServiceLocator.appScope.launch {
            autosuggestionScript.params = autosuggestionScript.cloneParams().also { it[PARAM_TEXT] = input.toString() }
            Injection.appScriptsExecutor
                .executeAppScriptFlow<List<LinkedText>>(autosuggestionScript)
                .catch {
                    ErrorReporter.report(it)
                }
                .lastOrNull()
                ?.takeIf { it.isNotEmpty() }
                ?.run { showSuggestions(toMutableList(), inputStartIndex, inputEndIndex) }
                ?: hideAutocompletePopup(true)
        }
    }

    /**
     * Presents old suggestions after a delay
     */
    private fun showOldSuggestions() {
        // Returns at once when nothing is cached for this block id. Otherwise the data is shown
        // after 500 ms on the main looper, reading the suggestionData field at that moment, so a
        // showSuggestions call in between changes what is shown.
        suggestionData = AutocompleteCache.getInstance().suggestions[id] ?: return

        Handler(Looper.getMainLooper()).postDelayed({
            showSuggestions(suggestionData!!)
        }, 500)

    }

    /**
     * Keeps the cached range, so a pick still replaces the text range the query covered when it
     * was cached.
     */
    private fun showSuggestions(suggestionData: SuggestionData) {
        showSuggestions(suggestionData.linkedTexts, suggestionData.startIndex, suggestionData.endIndex)
    }

    /**
     * Displays a dropdown list of items to the user
     * @param linkedTexts List of linked text suggestions to display to user
     */
    internal fun showSuggestions(linkedTexts: List<LinkedText>?, inputStartIndex: Int, inputEndIndex: Int) {
        // A null list returns before anything changes. The data is first stored in the field and
        // the cache. The popup is then created with the current suggestionType, or updated when an
        // open popup has the same type; an open popup of a different type keeps its list. The
        // click listener is rebound on every call so a pick uses the latest range.
        val context = viewHolder.blockView.context
        linkedTexts ?: return

        suggestionData = SuggestionData(inputStartIndex, inputEndIndex, linkedTexts)
        AutocompleteCache.getInstance().suggestions[id] = suggestionData

        // Anchor the popup to the edittext
        if (autocompletePopupWindow == null) {
            autocompletePopupWindow = SuggestionsPopup(context, suggestionType, linkedTexts)
            autocompletePopupWindow!!.anchorView = viewHolder.editText
            autocompletePopupWindow!!.setOnDismissListener { autocompletePopupWindow = null }
            autocompletePopupWindow!!.show()
        } else if (autocompletePopupWindow?.suggestionType == suggestionType) {
            autocompletePopupWindow!!.updateSuggestions(linkedTexts)
        }

        // On clicking an item in the list
        autocompletePopupWindow!!.listView!!.setOnItemClickListener { parent, _, position, _ ->
            val suggestion = parent.getItemAtPosition(position) as LinkedText
            // The pick is anchored at the query start and replaces the whole query range, and
            // applySpan prefixes its label with the '@' or '#' found there. Example: picking "bob"
            // for "@bo" at 3 to 6 in "hi @bo" gives "hi @bob" with the caret at 7.
            suggestion.startIndex = inputStartIndex
            applySpan(suggestion, inputStartIndex, inputEndIndex, false)
            hideAutocompletePopup(true)
        }
    }

    /**
     * Handle the entry of a hashtag from the edittext, check if it's valid, create a Linked text,
     * and assign that linkedtext the styles to be rendered.
     */
    private fun trailingHashtag(indexAtCaret: Int) {
        // Scans left from indexAtCaret - 1 to the nearest '#' without checking for spaces, relying
        // on the caller's isHashtag test. It spans '#' through indexAtCaret - 1 and leaves the
        // caret at the end of the word; with no '#', nothing changes.
        val text = viewHolder.editText.text
        var pos = indexAtCaret - 1
        var hashtagStartIndex = pos

        while (pos >= 0) {
            if (text!![pos] == '#') {
                hashtagStartIndex = pos
                val hashtagWord = text.subSequence(pos + 1, indexAtCaret).toString()
                val suggestion = LinkedText(hashtagWord, null, pos)

                if (!TextUtils.isEmpty(suggestion.label)) {
                    applySpan(suggestion, hashtagStartIndex, indexAtCaret, false)
                }

                break
            }

            pos--
        }
    }

    /**
     * Handle the commit of a hashtag, check if it's valid, create a Linked text, and
     * assign that linkedtext the styles to be rendered
     */
    private fun applyHashtag(indexBeforeCaret: Int) {
        // Starts at indexBeforeCaret, the typed space, so the word runs from after '#' up to but
        // not including the space. Example: in "hi #go " with the space at 6, it finds '#' at 3,
        // spans 3 to 6 and sets the caret to 3 + 3 + 1 = 7.
        val text = viewHolder.editText.text
        var pos = indexBeforeCaret
        var hashtagStartIndex = pos

        while (pos >= 0) {
            if (text!![pos] == '#') {
                hashtagStartIndex = pos
                val hashtagWord = text.subSequence(pos + 1, indexBeforeCaret).toString()
                val suggestion = LinkedText(hashtagWord, null, pos)

                if (!TextUtils.isEmpty(suggestion.label)) {
                    applySpan(suggestion, hashtagStartIndex, indexBeforeCaret, true)
                }

                break
            }

            pos--
        }
    }


    /**
     * Prepares stylable text input for display
     * @param linkedText The linked text to insert and style
     * @param inputStartIndex The index where the input starts
     */
    private fun applySpan(linkedText: LinkedText, inputStartIndex: Int, inputEndIndex: Int, shiftSelection: Boolean) {
        // Tracking is off for the whole edit, because replace and the text reassignment would
        // otherwise re-enter the watcher. The LinkedText's label is changed in place to start with
        // the character at inputStartIndex, so a label that already has that prefix gets it twice.
        // The range is then replaced by the label, styled through applyStyle from inputStartIndex,
        // and the caret is set after it.
        trackTextChanges = false

        val editText = viewHolder.editText
        val s = editText.text!!

        // Add the prefix
        linkedText.label = s[inputStartIndex] + linkedText.label

        // Replace any text matching the current input with the suggestion
        s.replace(inputStartIndex, inputEndIndex, linkedText.label)

        // Style the linked text
        linkedText.applyStyle(s, inputStartIndex, null)

        editText.text = s
        // The extra one, used by applyHashtag, moves the caret past the space typed after a
        // committed hashtag.
        editText.setSelection(inputStartIndex + linkedText.label.length + if (shiftSelection) 1 else 0)

        trackTextChanges = true
    }

    override fun themeBlockView(): HintEditTextBlockCreator {
        val themeNode = blockDirectives

        // In contrast mode the background, and each colour below, come from the contrast palette
        // instead of the theme.
        if (contrastModeHelper.isContrastMode()) {
            viewHolder.editText.setBackgroundColor(
                contrastModeHelper.getColor(ContrastModeColor.Background3)
            )
        }

        // Unknown mode values fall back to plain text; without the key, inputType stays as
        // setupBlockView left it.
        if (themeNode.has(THEME_MODE)) {
            when (themeNode.path(THEME_MODE).asText()) {
                THEME_MODE_NUMBER -> viewHolder.editText.inputType = InputType.TYPE_CLASS_NUMBER
                THEME_MODE_TEXT -> viewHolder.editText.inputType = InputType.TYPE_CLASS_TEXT
                THEME_MODE_PASSWORD -> viewHolder.editText.inputType =
                    InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
                else -> viewHolder.editText.inputType = InputType.TYPE_CLASS_TEXT
            }
        }

        val helper = ThemeHelper.getInstance()
        val rv = getRenderValues()

        // Colours the hint, the box outline and the helper text; a null colour leaves them
        // unchanged.
        getContrastOrRegularThemingColor(
            ContrastModeColor.Foreground2,
            ThemeColorResolver.resolveThemeColor(themeNode.path(THEME_HINT_COLOR).asText(), rv)
        )?.let { themingColor ->
            viewHolder.editTextInput.apply {
                setHintTextColor(ColorStateList.valueOf(themingColor))
                boxStrokeColor = themingColor
                setHelperTextColor(ColorStateList.valueOf(themingColor))
            }
        }

        getContrastOrRegularThemingColor(
            ContrastModeColor.Foreground2,
            ThemeColorResolver.resolveThemeColor(themeNode.path(THEME_TEXT_COLOR).asText(), rv)
        )?.let { themingColor ->
            viewHolder.editText.apply {
                setTextColor(themingColor)
            }
        }

        // Read after the text colour above, so the themed text colour becomes the fallback in the
        // state list below.
        val regularTextColor = viewHolder.editText.currentTextColor
        getContrastOrRegularThemingColor(
            ContrastModeColor.Primary,
            ThemeColorResolver.resolveThemeColor(themeNode.path(THEME_FOCUS_COLOR).asText(), rv)
        )?.let { themingColor ->
            viewHolder.editText.apply {
                // ColorStateList uses the first entry whose states are all present, so the focus
                // colour needs both focused and pressed; the empty set matches every other state
                // and gives regularTextColor.
                setTextColor(
                    ColorStateList(
                        arrayOf(
                            intArrayOf(
                                android.R.attr.state_focused,
                                android.R.attr.state_pressed
                            ), intArrayOf()
                        ),
                        intArrayOf(
                            themingColor, regularTextColor
                        )
                    )
                )
            }
        }

        // The parsed colour is forced non-null, so the value under this key must be one parseColor
        // can read.
        if (themeNode.has(THEME_ERROR_COLOR)) {
            viewHolder.editTextInput.setErrorTextColor(
                ColorStateList.valueOf(
                    helper.parseColor(
                        ThemeColorResolver.resolveThemeColor(
                            themeNode.path(
                                THEME_ERROR_COLOR
                            ).asText(), rv
                        )
                    )!!
                )
            )
        }

        // Above 1, the field wraps up to maxLines; a value of 1 or less, or no key at all, gives a
        // single line truncated at the start.
        if (themeNode.has(THEME_MAX_LINES)) {
            val maxLines = themeNode.path(THEME_MAX_LINES).asInt()
            when {
                maxLines > 1 -> {
                    viewHolder.editText.isSingleLine = false
                    viewHolder.editText.maxLines = maxLines
                }

                else -> {
                    viewHolder.editText.isSingleLine = true
                    viewHolder.editText.ellipsize = TextUtils.TruncateAt.START
                }
            }
        } else {
            viewHolder.editText.isSingleLine = true
            viewHolder.editText.ellipsize = TextUtils.TruncateAt.START
        }

        // The counter only displays the count against maxChars; nothing here limits input.
        if (themeNode.has(THEME_MAX_CHARS)) {
            viewHolder.editTextInput.isCounterEnabled = true
            val maxChars = themeNode.path(THEME_MAX_CHARS).asInt()
            viewHolder.editTextInput.counterMaxLength = maxChars
        }

        // Each call adds another watcher, which runs on every change whatever trackTextChanges
        // says. Empty text also shows the error. Example: with min_chars 3, "ab" shows "3
        // characters minimum." and "abc" clears it.
        if (themeNode.has(THEME_MIN_CHARS)) {
            val minTextSize = themeNode.path(THEME_MIN_CHARS).asInt()
            viewHolder.editText.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable) {
                    if (s.length < minTextSize) {
                        viewHolder.editTextInput.error = "$minTextSize characters minimum."
                    } else {
                        viewHolder.editTextInput.error = null
                    }
                }

                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            })
        }

        // setTextSize with a single float uses scaled pixels.
        if (themeNode.has(THEME_TEXT_SIZE)) {
            viewHolder.editText.setTextSize(themeNode.path(THEME_TEXT_SIZE).asInt().toFloat())
        }
        return this
    }

    fun focusEditTextAndShowSoftKeyboard() {
        viewHolder.editText.requestFocus()

        DeviceUtils.showKeyboard(
            viewHolder.blockView.context,
            viewHolder.editText
        )
    }

    /**
     * In contrast mode, themingColor is ignored and the palette colour is returned; otherwise the
     * theme string is parsed and may yield null, which callers treat as no change.
     */
    private fun getContrastOrRegularThemingColor(contrastModeColor: ContrastModeColor, themingColor: String): Int? {
        return when (contrastModeHelper.isContrastMode()) {
            true -> contrastModeHelper.getColor(contrastModeColor)
            false -> themeHelper.parseColor(themingColor)
        }
    }


    /**
     * This class represents the popup list of suggested items to the user
     */
    private inner class SuggestionsPopup(
        val context: Context,
        val suggestionType: SuggestionType?,
        suggestions: List<LinkedText>
    ) : ListPopupWindow(context) {
        /**
         * A list popup anchored by showSuggestions; INPUT_METHOD_NEEDED lets it show alongside the
         * soft keyboard. It copies suggestions into its own list so the adapter can keep that list
         * and be refreshed in place. suggestionType is fixed at creation and compared by
         * showSuggestions to decide whether to update this popup. These fields are initialised
         * before init because they are declared first.
         */
        private val suggestionsList = ArrayList<LinkedText>()
        private var adapter: ArrayAdapter<*>? = null

        init {
            inputMethodMode = INPUT_METHOD_NEEDED
            updateSuggestions(suggestions)
        }

        /**
         * The first call, from init, builds the adapter over suggestionsList. Later calls clear
         * and refill that same list and notify, so the adapter is never replaced.
         */
        fun updateSuggestions(suggestions: List<LinkedText>) {
            suggestionsList.run {
                clear()
                addAll(suggestions)
            }

            adapter?.notifyDataSetChanged() ?: run {
                adapter = MentionsAdapter(context, R.layout.autocomplete_suggestion_item, suggestionsList)
                setAdapter(adapter as ListAdapter?)
            }
        }

        private inner class MentionsAdapter(context: Context, resource: Int, items: List<LinkedText>) : ArrayAdapter<LinkedText>(context, resource, items) {

            /**
             * Reuses convertView and its tagged holder when one is given, otherwise inflates the
             * item layout and tags a new holder. Without an icon URL the avatar is cleared, so a
             * reused row does not keep the previous image.
             */
            override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
                val holder: ViewHolderMentions
                var view = convertView

                if (view == null) {
                    view = (parent.context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE
                    ) as LayoutInflater).inflate(R.layout.autocomplete_suggestion_item, null)
                    holder = ViewHolderMentions(
                        view.findViewById(R.id.ivAvatar),
                        view.findViewById(R.id.tvName)
                    )
                    view.tag = holder
                } else {
                    holder = view.tag as ViewHolderMentions
                }

                val item = getItem(position)!!
                if (!TextUtils.isEmpty(item.iconUrl)) ImageLoader.loadImage(item.iconUrl, holder.avatar) else holder.avatar!!.setImageDrawable(null)

                holder.label!!.text = item.label
                holder.label.contentDescription = item.label

                return view!!
            }

            private inner class ViewHolderMentions(
                val avatar: AvatarImageView? = null,
                val label: TextView? = null
            )
        }
    }

    /**
     * The query's start and end indexes in the text, with the suggestions for it; stored in
     * AutocompleteCache under the block id.
     */
    inner class SuggestionData(val startIndex: Int, val endIndex: Int, val linkedTexts: List<LinkedText>)

    /**
     * The type of item the popup list is displaying
     */
    private enum class SuggestionType {
        /**
         * MENTION is set by typing '@' and HASHTAG by typing '#'.
         */
        MENTION,
        HASHTAG
    }

    companion object {
        /**
         * Key in the autocomplete script's params that receives the query text, including its '@'
         * or '#'.
         */
        private const val PARAM_TEXT = "text"

        /**
         * Keys read from blockDirectives in themeBlockView; mode values are matched as plain
         * strings.
         */
        private const val THEME_MODE = "mode"
        private const val THEME_MODE_PASSWORD = "password"
        private const val THEME_MODE_TEXT = "text"
        private const val THEME_MODE_NUMBER = "number"

        private const val THEME_FOCUS_COLOR = "color_focused"
        private const val THEME_TEXT_COLOR = "color_text"
        private const val THEME_HINT_COLOR = "color_hint"
        private const val THEME_ERROR_COLOR = "color_error"
        private const val THEME_TEXT_SIZE = "text_size"
        private const val THEME_MAX_LINES = "max_lines"
        private const val THEME_MAX_CHARS = "max_chars"
        private const val THEME_MIN_CHARS = "min_chars"
    }
}
