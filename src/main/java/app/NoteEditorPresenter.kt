/*
 * Keeps a note's ordered text and image elements in step with the child views of the editor UI,
 * and the code treats index i in noteElements as child i of the UI. A new note starts with one
 * empty text element. An existing note is loaded on the view lifecycle scope, and refreshNote then
 * rebuilds the views and resolves the parent note. Edits such as addImage, removeElement and
 * removeLastImage change the list and the views together and set dirty. saveNote drops empty
 * elements and passes the document as a map to the nav doc's save script.
 */
package app

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import android.view.View
import androidx.preference.SeekBarPreference
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.NoteNavUi
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.notes.model.NoteParentInfo
import com.prirero.android.utils.ObjectMapperFactory
import java.io.IOException
import java.util.concurrent.Executor
import kotlinx.coroutines.launch
import kotlin.jvm.JvmOverloads
import kotlinx.coroutines.flow.firstOrNull
import o.Injection
import o.NoteParentInfoLoader

class NoteEditorPresenter(frg: NoteNavUi, navDoc: NoteNavDoc, view: View) :
    NavDocPresenter<NoteNavDoc, NoteNavUi>(frg, navDoc, view) {

    class Dependencies @JvmOverloads constructor(
        var context: Context? = null,
        var preference: SeekBarPreference? = null,
        var payload: PayloadProvider? = null,
        var cancellation: CancellationHandler? = null,
        var executor: Executor? = null,
        var margin: MarginMeasurer? = null,
        var size: SpanSizeProvider? = null,
    )

    /**
     * Positions in this list are used as child view positions in the UI, so its order must match
     * the views. refreshNote swaps it for the loaded document's own list without copying it.
     */
    var noteElements: MutableList<NoteDocument.NoteElement> = ArrayList()
    /**
     * Must be assigned before anything reads it: in init for a new note, or when the loader
     * finishes for an existing one.
     */
    lateinit var noteDocument: NoteDocument
    /**
     * Holds the element most recently made by createTextElement. addImage appends it again after
     * it replaces an empty field with an image.
     */
    var lastTextElement: NoteDocument.TextNoteElement? = null
    /**
     * Marks where addImage inserts. When it is null or not in the list, the image and a new text
     * field go at the end.
     */
    var activeElement: NoteDocument.NoteElement? = null

    /**
     * When set, isNewNote is false even if the nav doc has no docId.
     */
    var newNoteDisabled = false
    var dirty = false
    var saved = false

    init {
        if (isRichMediaAllowed) {
            ui!!.showMediaBar()
        } else {
            ui!!.hideMediaBar()
        }

        if (isNewNote) {
            ui!!.removeNoteParent()

            noteDocument = NoteDocument()
            noteDocument.parentDocId = navDoc.parentDocId
            // Starts with one empty text element so the list is not empty and ends in text when
            // updateHints checks it.
            addElement(null, createTextElement())
            ui!!.createEditTextOnBottom()
            updateHints()
        } else {
            // Loads the existing note through the nav doc's source loader
            val loader: suspend kotlinx.coroutines.CoroutineScope.() -> Unit = loader@{
                val sl = navDoc.sourceLoader
                    ?: return@loader
                val flow = sl.load<NoteDocument>()

                val doc = flow.firstOrNull()
                if (doc != null) {
                    noteDocument = doc
                    refreshNote()
                }
            }

            // Launched on the view lifecycle scope so the load stops when the fragment's view is
            // destroyed.
            navFragment.viewLifecycleOwner.lifecycleScope.launch(block = loader)
        }

        // For an existing note this runs before loading finishes, so it focuses the views present
        // now; refreshNote focuses again after the load.
        focusLastEditText()
    }

    private fun createTextElement(): NoteDocument.TextNoteElement {
        lastTextElement = NoteDocument.TextNoteElement()
        lastTextElement!!.type = NoteDocument.NoteElement.Type.TEXT
        return lastTextElement!!
    }

    override val options: NavDocPresenter.Options?
        get() {
            return null
        }

    val isNewNote: Boolean
        get() = navDoc.docId == null && !newNoteDisabled

    private fun updateHints() {
        // Adds a trailing edit field when the list is empty or ends in an image, so there is
        // always a place to type after the last image.
        if (isRichMediaAllowed &&
            (noteElements.isEmpty() ||
                    noteElements[noteElements.size - 1].type == NoteDocument.NoteElement.Type.IMAGE)
            ) {
            ui!!.createEditTextOnBottom()
        }
        ui!!.updateHintLabels()
    }

    /**
     * Does nothing if the element is not in the list. Removing at index > 0 can merge the
     * neighbours: with [text "A", image, text "B"], removing the image leaves text "B" at index 1,
     * so field 0 becomes "A\nB", text "B" and its view are removed, and the cursor moves to the
     * end.
     */
    fun removeElement(element: NoteDocument.NoteElement?, view: View?) {
        val index = noteElements.indexOf(element)

        if (index != -1) {
            noteElements.remove(element)
            ui!!.removeView(view!!)

            if (index > 0) {
                val prevView: View = ui!!.getChildAt(index - 1)

                // Following text element is merged into the previous text field
                prevView.requestFocus()

                if (prevView is EditText) {

                    // index now points at the element that followed the removed one, because the
                    // earlier remove shifted the list.
                    if (index < noteElements.size &&
                        noteElements[index].type == NoteDocument.NoteElement.Type.TEXT
                    ) {

                        val txtElement = noteElements[index] as NoteDocument.TextNoteElement
                        val txtContent = txtElement.text

                        prevView.setText(prevView.text.append("\n").append(txtContent ?: ""))
                        noteElements.remove(txtElement)
                        ui!!.removeViewAt(index)
                    }

                    prevView.setSelection(prevView.text.length)
                }
            } else {
                // Removing the first element moves focus to the new first child, or builds a fresh
                // edit field when no child is left.
                if (ui!!.childCount > 0) {
                    ui!!.getChildAt(index).requestFocus()
                } else if (noteElements.isNotEmpty() &&
                    noteElements[0].type === NoteDocument.NoteElement.Type.TEXT
                ) {
                    ui!!.getChildAt(0).requestFocus()
                } else {
                    ui!!.createEditTextOnBottom()
                }
            }

            // Drops any text or image elements left empty in rich media mode before the hints are
            // refreshed.
            filterEmptyElements(noteElements)
            updateHints()

            dirty = true
        }
    }

    @Throws(IOException::class)
    fun saveNote(document: NoteDocument?) {
        // A null argument falls back to the presenter's own document.
        val noteDocument = document ?: noteDocument
        // A text-only note has no element list; it is saved on its content.
        val noteElements = noteDocument.getNoteElements() as MutableList<NoteDocument.NoteElement>?
            ?: ArrayList()

        // Returns without saving when filtering leaves nothing to save; without a save action
        // nothing runs either.
        if (!filterEmptyElements(noteElements)) {
            return
        }

        val noteNavDoc = navDoc
        val appScriptInfo = noteNavDoc.actions.save
        appScriptInfo?.let {
            try {
                // Jackson's convertValue turns the document bean into a map, which the script
                // receives under the "note" key.
                val saveData = ObjectMapperFactory.getObjectMapper().convertValue(
                    document,
                    Map::class.java
                ) as Map<String, Any>
                appScriptInfo.params = mapOf("note" to saveData)
                Injection.appScriptsExecutor().executeAppScript(it)
            } catch (t: Throwable) {
                // Any failure in conversion or script execution reaches the caller as an
                // IOException.
                throw IOException("Unable to save note: js is failed.", t)
            }
        }
    }

    /**
     * Filters the list in place through its iterator. Elements of any type other than IMAGE or
     * TEXT are always removed. For example [text "", image url "x", text "hi"] becomes [image,
     * text "hi"] and returns true. It returns false when the list is empty or the document has no
     * element list. Outside rich media mode it returns true without changing anything.
     */
    private fun filterEmptyElements(noteElements: MutableList<NoteDocument.NoteElement>): Boolean {
        if (isRichMediaAllowed) {
            if (noteDocument.getNoteElements() == null || noteElements.isEmpty()) {
                return false
            }

            val it = noteElements.iterator()
            while (it.hasNext()) {
                val el = it.next()
                when (el.type) {
                    NoteDocument.NoteElement.Type.IMAGE -> {
                        if (TextUtils.isEmpty(
                                (el as NoteDocument.ImageNoteElement).url
                            )
                        ) {
                            it.remove()
                        }
                    }
                    NoteDocument.NoteElement.Type.TEXT -> {
                        if (TextUtils.isEmpty(
                                (el as NoteDocument.TextNoteElement).text
                            )
                        ) {
                            it.remove()
                        }
                    }
                    else -> {
                        it.remove()
                    }
                }
            }
            return noteElements.isNotEmpty() // there are non-empty elements
        }
        return true
    }

    fun addImage(imageUri: Uri) {
        val imageElement = NoteDocument.ImageNoteElement()
        imageElement.url = imageUri.toString()
        imageElement.type = NoteDocument.NoteElement.Type.IMAGE
        // The timestamp is in seconds, and removeLastImage later uses it as the tag to find this
        // image's view.
        imageElement.timestamp = System.currentTimeMillis() / 1000
        val an = HashMap<String, Any>()

        // The data entry holds the URI string itself, not the image bytes.
        an["content_type"] = "image/jpeg"
        an["data"] = imageUri.toString()
        imageElement.imageData = an

        if (activeElement != null) {
            if (noteElements.indexOf(activeElement) != -1) {
                val index = noteElements.indexOf(activeElement)
                val view = ui!!.getChildAt(index)

                if (view is EditText) {
                    val edit = view
                    val element = noteElements[index]
                    val elementText = edit.text.toString()
                    val start = edit.selectionStart

                    // With the cursor at the start, an empty field is replaced by the image and
                    // lastTextElement is appended at the end; otherwise the image is inserted
                    // before the field.
                    if (start == 0) {
                        if (elementText.isEmpty()) {
                            removeElement(element, edit)
                            addElement(index, imageElement)
                            addElement(null, lastTextElement!!)
                        } else {
                            addElement(index, imageElement)
                        }
                    } else if (edit.selectionStart == elementText.length) {
                        // With the cursor at the end, the image goes right after this field and an
                        // empty text element right after the image, so there is a field to type in
                        // below it.
                        edit.setText(elementText + " ")

                        addElement(index + 1, imageElement)
                        addElement(index + 2, createTextElement())
                    } else {
                        // Splits the field at the cursor. For "hello world" with the cursor at 5,
                        // the active element becomes "hello ", then come the image and a new text
                        // element "world".
                        val iCursor = edit.selectionStart
                        val textPart1 = elementText.substring(0, iCursor).trimEnd()
                        val textPart2 = elementText.substring(iCursor).trimStart()
                        (activeElement as NoteDocument.TextNoteElement).text = "$textPart1 "
                        addElement(index + 1, imageElement)

                        val textElement = createTextElement()
                        textElement.text = textPart2
                        addElement(index + 2, textElement)
                    }
                }
            } else {
                addElement(null, imageElement)
                addElement(null, createTextElement())
            }
        } else {
            addElement(null, imageElement)
            addElement(null, createTextElement())
        }

        // Redraws every view from the list, so the views follow whichever branch changed the
        // order.
        ui!!.setNoteItems(noteElements)
        updateHints()
        dirty = true
    }

    private fun addElement(index: Int?, element: NoteDocument.NoteElement) {
        // A null index appends; otherwise the element is inserted and later elements shift right.
        if (index != null) {
            noteElements.add(index, element)
        } else {
            noteElements.add(element)
        }
    }

    val isRichMediaAllowed: Boolean
        get() = java.lang.Boolean.TRUE == navDoc.features["allow_rich_media_text"]

    fun focusLastEditText() {
        if (ui!!.childCount > 0) {
            var view: View = ui!!.getChildAt(ui!!.childCount - 1)

            // The safe call yields null when the last child is not an EditText, so a new bottom
            // field is created and gets the keyboard instead.
            if ((view as? EditText)?.requestFocus() == null) {
                view = ui!!.createEditTextOnBottom()
            }
            ui!!.showKeyboard(view)
        }
    }

    private fun findLastImage(): NoteDocument.ImageNoteElement? {
        // Scans from the end so the most recently placed image is returned.
        for (i in noteElements.indices.reversed()) {
            val element = noteElements[i]
            if (element is NoteDocument.ImageNoteElement) {
                return element
            }
        }
        return null
    }

    private fun refreshNote() {
        // The views are only touched while the UI is active, but the parent lookup below runs in
        // either case.
        if (ui!!.isActive) {
            if (isRichMediaAllowed) {
                noteElements = noteDocument.getNoteElements() as MutableList<NoteDocument.NoteElement>
                ui!!.setNoteItems(noteElements)
                // A loaded note that ends in an image gets both a trailing edit field and a
                // matching empty text element, so views and list stay aligned.
                if (noteElements.isEmpty() ||
                    noteElements[noteElements.size - 1].type == NoteDocument.NoteElement.Type.IMAGE
                ) {
                    ui!!.createEditTextOnBottom()
                    addElement(null, createTextElement())
                }
            } else {
                ui!!.setNoteContents(noteDocument.content)
            }
        }

        if (!TextUtils.isEmpty(noteDocument.parentDocId)) {
            val parentDoc = navDoc.actions.parent
            if (parentDoc != null) {
                // The parent action runs with the parent's id, and NoteParentInfoLoader loads it
                // on the view lifecycle scope.
                parentDoc.params = mutableMapOf<String, Any>("id" to noteDocument.parentDocId!!)

                navFragment.viewLifecycleOwner.lifecycleScope.launch { NoteParentInfoLoader(parentDoc, this@NoteEditorPresenter).load() }
            } else {
                ui!!.removeNoteParent()
            }
        } else {
            ui!!.removeNoteParent()
        }

        updateHints()
        focusLastEditText()
    }

    fun removeLastImage() {
        val element = findLastImage()
        if (element != null) {
            // Looks up the image view by the timestamp tag set in addImage; nothing happens if the
            // image or its view is not found.
            val view = ui!!.getImageViewWithTag(element.timestamp)
            if (view != null) {
                removeElement(element, view)
            }
        }
    }

    companion object {

        @JvmStatic
        fun normalizeParentActions(noteParentInfo: NoteParentInfo) {
            for (actionData in noteParentInfo.actionsData) {
                val runMethod = actionData["method"] as String?
                var hasJsRun = false

                if (runMethod != null && runMethod.equals("runscript", ignoreCase = true)) {
                    hasJsRun = true

                    // The nested map is only added when an outer params map exists; a runscript
                    // action without one is still converted from a null value.
                    if (actionData["params"] != null &&
                        (actionData["params"] as HashMap<String, Any>)["params"] as HashMap<*, *>? == null
                    ) {
                        (actionData["params"] as HashMap<String, Any>)["params"] = HashMap<String, Any>()
                    }
                } else if (actionData["params"] == null) {
                    actionData["params"] = HashMap<String, Any>()
                }

                if (hasJsRun) {
                    noteParentInfo.actions.add(
                        ObjectMapperFactory.getObjectMapper().convertValue(
                            actionData["params"],
                            AppScriptInfo::class.java
                        )
                    )
                }
            }
        }
    }
}
