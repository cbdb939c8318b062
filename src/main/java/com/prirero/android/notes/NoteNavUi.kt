/*
 * Hosts the editor screen for one note. It renders the presenter's note elements as a vertical
 * list of text fields and image views, and sends edits, focus changes and deletions back to the
 * presenter. Before attaching a picture from the gallery or camera, it requests permissions. The
 * lifecycle sets things up in order: onCreateView binds the views, onViewCreated applies contrast
 * theming, and onActivityCreated creates the presenter and wires the listeners. On back, either
 * the note's delete action or a save runs. Which one depends on whether the note is new and empty,
 * and on the presenter's dirty flag, which every text watcher sets.
 */
package com.prirero.android.notes

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.PorterDuff
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.ScaleAnimation
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.fasterxml.jackson.databind.node.NullNode
import com.prirero.android.fragments.NavFragment
import com.prirero.android.fragments.dialogs.feed.CameraDialogCallbacks
import com.prirero.android.fragments.dialogs.feed.CameraDialogFragment
import com.prirero.android.fragments.feed.FullscreenImageFragment
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.ShareHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.notes.model.NoteDocument
import com.prirero.android.notes.model.NoteNavDoc
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import common.AlertDialogBuilder
import common.AlertTheme
import views.ContainerView as AttachImagesView
import o.BackspaceAwareEditText as BackspaceEditText
import common.CameraSettingsClickListener
import o.ViewHelper as ClickDebounce
import common.ErrorLogger
import common.GallerySettingsClickListener
import o.ImageLoader
import o.ImageHelper as ImageUtils
import o.DeviceUtils as KeyboardHelper
import common.NoteImageView
import app.NoteEditorPresenter as NoteNavPresenter
import views.NoteParentView
import o.PermissionHelper
import o.Injection as ServiceProvider
import androidx.fragment.app.FragmentActivity
import java.io.IOException
import java.util.Date

/**
 * Owns every view inside notesLayout. Its public methods (childCount, getChildAt, removeView,
 * removeImageView, createEditTextOnBottom) let other code edit that layout without touching the
 * views directly.
 */
class NoteNavUi : NavFragment<NoteNavDoc, NoteNavPresenter>() {

    private lateinit var notesLayout: LinearLayout

    private lateinit var scrollView: ScrollView

    private lateinit var attachImages: AttachImagesView

    private lateinit var gallery: ImageView

    private lateinit var camera: ImageView

    private lateinit var noteParent: NoteParentView

    private lateinit var parentTitle: TextView

    private lateinit var separator: View

    private lateinit var popupMenuAnchor: View

    /**
     * Together with imagesToLoad, this gives one scroll to the bottom after the first batch of
     * images has loaded or failed. Once it is true, later loads no longer trigger a scroll.
     */
    private var alreadyScrolled: Boolean = false
    /**
     * Counts image elements still pending from the first setNoteItems call. Each load callback
     * decrements it. After scrolling it may drop below zero, which has no effect because
     * alreadyScrolled is checked first.
     */
    private var imagesToLoad: Int = 0

    /**
     * Assigned only in onActivityCreated. Any listener or method that touches it before then
     * throws UninitializedPropertyAccessException.
     */
    protected lateinit var presenter: NoteNavPresenter

    /**
     * Set by onActivityResult and cleared again in onResume. On return, a result is delivered
     * before onResume, so isOpenedFromResult reports true only between those two callbacks.
     */
    private var openedFromResult: Boolean = false

    /**
     * The lateinit view fields are bound here, before onViewCreated and onActivityCreated read
     * them.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflateFragmentView(inflater, container, R.layout.fragment_note)
        initViews(view)
        return view
    }

    private fun initViews(view: View) {
        notesLayout = view.findViewById(R.id.notesLayout)
        noteParent = view.findViewById(R.id.noteParent)
        parentTitle = view.findViewById(R.id.parentTitle)
        separator = view.findViewById(R.id.noteSeparator)
        popupMenuAnchor = view.findViewById(R.id.popupMenuAnchor)
        scrollView = view.findViewById(R.id.noteScrollView)
        attachImages = view.findViewById(R.id.attachImagesLayout)
        gallery = view.findViewById(R.id.ivGallery)
        camera = view.findViewById(R.id.ivCamera)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The callback is tied to viewLifecycleOwner, so it is removed with the view. It sends the
        // system back gesture through the same onBackPressed used by the toolbar home button.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    onBackPressed()
                }
            }
        )

        // The presenter is created only after the view exists, because it receives requireView().
        // The listeners are wired after it, since their lambdas dereference presenter.
        presenter = NoteNavPresenter(this, navDoc, requireView())
        initListeners()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        themeUIForContrastMode()
    }

    /**
     * In the Default appearance nothing is recoloured. Otherwise the root and the attach bar get
     * Background4, and both attach icons get a Foreground1 tint, with -1 passed as the fallback
     * colour.
     */
    private fun themeUIForContrastMode() {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }
        Themer.applyView(view!!.findViewById<View>(R.id.noteRL), NullNode.instance, ContrastModeColor.Background4)
        Themer.applyView(attachImages, NullNode.instance, ContrastModeColor.Background4)
        gallery.imageTintList =
            ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1))
        camera.imageTintList =
            ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1))
    }

    private fun initListeners() {
        // A tap on blank space in the layout moves focus to the last text field instead of doing
        // nothing.
        notesLayout.setOnClickListener { presenter.focusLastEditText() }
        // Both attach buttons use ThrottledClickListener with 2000L, and onDestroyView clears both
        // listeners.
        gallery.setOnClickListener(
            ClickDebounce.ThrottledClickListener(2000L) {
                presenter.ui!!.hideKeyboard()
                presenter.ui!!.requestImageFromGallery()
            }
        )
        // The camera path hides the keyboard and prepares the dialog arguments before asking for
        // permissions. The bundle is captured by onGranted and attached only once access is
        // granted.
        camera.setOnClickListener(
            ClickDebounce.ThrottledClickListener(2000L) {
                hideKeyboard()
                val bundle = Bundle()
                bundle.putStringArrayList(
                    "FeedCameraDialogFragment#MEDIA_SUPPORTED_TYPES_ARG",
                    mediaSupportedTypesList
                )

                PermissionHelper.requestPermissions(
                    requireActivity(),
                    object : PermissionHelper.PermissionCallback {
                        override fun onGranted() {
                            val fragment = CameraDialogFragment()
                            fragment.arguments = bundle
                            // Only the image callback feeds the presenter. Each image Uri goes
                            // through the same addImage used by the gallery result.
                            fragment.setCameraDialogCallbacks(object : CameraDialogCallbacks {
                                override fun onImageAvailable(imageUri: Uri) {
                                    presenter.addImage(imageUri)
                                }

                                override fun onVideoAvailable(videoUri: Uri, previewImage: Bitmap) {
                                    // Only images are attached to notes
                                }
                            })

                            val activity = activity
                            // Without a FragmentActivity, the dialog is silently not
                            // shown.
                            if (activity is FragmentActivity) {
                                fragment.show(
                                    activity.supportFragmentManager,
                                    "FeedCameraDialog"
                                )
                            }
                        }

                        override fun onDeclined(declinedList: HashMap<Boolean, List<String>>) {
                            val theme = AlertTheme.DEFAULT
                            // The settings prompt appears only when the list under the false key
                            // is empty. Otherwise the decline is silent.
                            if (declinedList[false]!!.isEmpty()) {
                                val builder = AlertDialogBuilder(theme)
                                    .setTitle("Grant permissions")
                                    .setPositiveButton("Settings", CameraSettingsClickListener(this))
                                    .setNegativeButton("Cancel", null)

                                // The message is chosen from the first permission under the true
                                // key. For a permission other than these two, the dialog shows
                                // without a message.
                                when (declinedList[true]!![0]) {
                                    Manifest.permission.CAMERA -> {
                                        val message =
                                            "You have to grant Camera permissions in order to take a photo"
                                        builder.setMessage(message)
                                    }
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE -> {
                                        val message =
                                            "You have to grant Storage permissions in order to take a photo"
                                        builder.setMessage(message)
                                    }
                                }
                                builder.create().show()
                            }
                        }
                    },
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            }
        )
    }

    /**
     * Property initialisers run at construction, so this list is ready before initListeners builds
     * the camera bundle, even though it is declared later.
     */
    private val mediaSupportedTypesList = arrayListOf("image")

    /**
     * Every option is reported as handled by returning true, including ids that match neither
     * branch.
     */
    override fun onOptionsItemSelected(option: MenuItem): Boolean {
        if (option.itemId == android.R.id.home) {
            onBackPressed()
        } else if (option.itemId == R.id.menu_share) {
            val presenter = presenter
            val shareData = HashMap<String, Any>()
            val items = ArrayList<Map<String, String>>()
            // Each element becomes one map of type, mime_type and content, with null text or url
            // turned into an empty string. An element of any other class still adds an empty map,
            // so the item count always equals the element count.
            for (element in presenter.noteElements) {
                val item = HashMap<String, String>()
                if (element is NoteDocument.TextNoteElement) {
                    item["type"] = "text"
                    item["mime_type"] = "text/plain"
                    item["content"] = element.text ?: ""
                } else if (element is NoteDocument.ImageNoteElement) {
                    item["type"] = "image"
                    item["mime_type"] = "image/*"
                    item["content"] = element.url ?: ""
                }
                items.add(item)
            }
            shareData["title"] = "Shared notes"
            shareData["data"] = items
            // The payload is a map with title and data, and it reaches ShareHelper.shareExternal
            // through shareAllNotesItems.
            presenter.ui!!.shareAllNotesItems(shareData)
        }

        return true
    }

    /**
     * The data source is set only when the get_from_ds feature is present and true. A missing or
     * null entry leaves the base tracking unchanged.
     */
    override fun initAnalyticsTracking() {
        super.initAnalyticsTracking()

        (navDoc.features["get_from_ds"] as Boolean?)?.let { getDsFromDs ->
            if (getDsFromDs) {
                // Track the data source manually for notes configured with get_from_ds
                analyticsNavEvent.setDataSource(navDoc.dataSource)
            }
        }
    }

    /**
     * Left empty on purpose, so a reload request has no effect on this screen.
     */
    override fun onReloadTriggered() {
        // No reload action for Note nav
    }

    /**
     * These two hooks let the data source loader report its start and end to the base class's load
     * tracking.
     */
    fun onDsLoadStart() {
        trackDsLoadStart()
    }

    fun onDsLoadCompleted() {
        trackDsLoadFinished()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        val uri = data?.data

        // Only a successful pick under this screen's request code with a non-null Uri adds an
        // image. Cancelled picks and other request codes are ignored.
        if (requestCode == REQUEST_CODE_PICK_FROM_GALLERY && resultCode == Activity.RESULT_OK && uri != null) {
            presenter.addImage(uri)
        }
        // The flag is raised for every result, including cancelled or unrelated ones.
        openedFromResult = true
    }

    /**
     * Reading and writing storage must both be granted before the picker is launched. The result
     * comes back through onActivityResult under REQUEST_CODE_PICK_FROM_GALLERY.
     */
    fun requestImageFromGallery() {
        PermissionHelper.requestPermissions(
            requireActivity(),
            object : PermissionHelper.PermissionCallback {
                override fun onGranted() {
                    val getIntent = Intent(Intent.ACTION_OPEN_DOCUMENT)
                    getIntent.addCategory(Intent.CATEGORY_OPENABLE)
                    getIntent.type = "image/*"
                    // Setting action after construction means the launched intent uses
                    // ACTION_GET_CONTENT. The openable category and the image MIME filter set
                    // above still apply.
                    getIntent.action = Intent.ACTION_GET_CONTENT

                    startActivityForResult(
                        Intent.createChooser(getIntent, null),
                        REQUEST_CODE_PICK_FROM_GALLERY
                    )
                }

                // Same rule as the camera path: the settings dialog appears only when the list
                // under the false key is empty. Here the message is fixed.
                override fun onDeclined(declinedList: HashMap<Boolean, List<String>>) {
                    val theme = AlertTheme.DEFAULT
                    if (declinedList[false]!!.isEmpty()) {
                        AlertDialogBuilder(theme)
                            .setTitle("Grant permissions")
                            .setPositiveButton("Settings", GallerySettingsClickListener(this))
                            .setNegativeButton("Cancel", null)
                            .setMessage("You have to grant access to the storage in order to select a photo")
                            .create()
                            .show()
                    }
                }
            },
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    override fun providesOptionsMenu(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        setToolbarMenu()
    }

    /**
     * The menu is inflated straight into the toolbar rather than the passed Menu. In a non-default
     * appearance the share item is tinted with Primary.
     */
    private fun setToolbarMenu() {
        toolbar.inflateMenu(R.menu.nav_note)
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            toolbar.menu?.findItem(R.id.menu_share)?.also {
                Themer.tintMenuItem(it, ContrastModeColor.Primary)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Clearing the flag here limits isOpenedFromResult to the gap between result delivery and
        // resume.
        openedFromResult = false
    }

    /**
     * Decides between three outcomes. (1) If a note that is not new has no content, its delete
     * action runs and this method does not navigate. (2) Otherwise, if dirty, the note is saved,
     * then the screen navigates up. (3) Otherwise it just navigates up. Example: an existing rich
     * note whose elements were all removed takes the delete path. A new note with typed text is
     * saved, because the emptiness check is skipped for new notes.
     */
    fun onBackPressed() {
        val presenter = presenter
        val persistent = presenter.isNewNote
        var processed = false
        if (!persistent) {
            // Emptiness is measured by the element list in rich mode and by the content string in
            // plain mode.
            val empty = if (presenter.isRichMediaAllowed) {
                presenter.noteElements.isEmpty()
            } else {
                presenter.noteDocument.content.isNullOrEmpty()
            }
            // An empty note with no deleteButton still counts as processed, so nothing is saved
            // and no navigation happens.
            if (empty) {
                // An empty note is removed through the delete action instead of being saved
                val deleteButton = presenter.navDoc.actions.deleteButton
                if (deleteButton != null) {
                    try {
                        // The delete action receives a copy of its params plus the whole note
                        // document converted to a map under the key note.
                        val params = deleteButton.cloneParams()
                        val note = ObjectMapperFactory.getObjectMapper()
                            .convertValue(presenter.noteDocument, Map::class.java)
                        params["note"] = note as Map<String, Any>
                        deleteButton.params = params
                        ServiceProvider.appScriptsExecutor().executeAppScript(deleteButton)
                    } catch (e: Throwable) {
                        // Any failure in conversion or script execution propagates as an
                        // IOException wrapping the cause, so processed stays false and nothing
                        // after this runs.
                        throw IOException("Unable to delete note: js is failed.", e)
                    }
                }
                processed = true
            }
        }
        if (!processed && presenter.dirty) {
            if (presenter.isRichMediaAllowed) {
                // In rich mode the live element list is copied into the document before saving, so
                // edits made through the text watchers are persisted.
                presenter.noteDocument.setNoteElements(presenter.noteElements)
                presenter.saveNote(presenter.noteDocument)
                presenter.saved = true
            } else {
                val content = presenter.noteDocument.content
                presenter.noteDocument.content = content
                val document = presenter.noteDocument
                val date = Date()
                // Timestamps are stored in whole seconds. For example, 12_345_678 ms becomes
                // 12_345. The persistent timestamp is set only for a new note.
                document.setTimestampEdited(date.time / 1000L)
                if (presenter.isNewNote) {
                    document.setTimestampPersistent(date.time / 1000L)
                }
                presenter.saveNote(presenter.noteDocument)
                presenter.saved = true
            }
        }
        // Navigation happens only when the delete path was not taken.
        if (!processed) {
            NavHostFragment.findNavController(this).navigateUp()
        }
    }

    fun setNoteItems(noteItems: List<NoteDocument.NoteElement>?) {
        // A null or empty list leaves the current views untouched. Any other list replaces every
        // child of notesLayout.
        if (noteItems != null && noteItems.isNotEmpty()) {
            notesLayout.removeAllViews()
            // Images are counted only until the first scroll, so later rebuilds do not delay or
            // repeat it.
            if (!alreadyScrolled) {
                noteItems.forEach {
                    if (it.type == NoteDocument.NoteElement.Type.IMAGE) {
                        imagesToLoad++
                    }
                }
            }
            for (noteElement in noteItems) {
                when (noteElement.type) {
                    NoteDocument.NoteElement.Type.TEXT -> {
                        val editTextView = createEditTextView(noteElement as NoteDocument.TextNoteElement)
                        notesLayout.addView(editTextView)
                    }
                    NoteDocument.NoteElement.Type.IMAGE -> {
                        val imageElement = noteElement as NoteDocument.ImageNoteElement
                        val noteImageView = NoteImageView(requireContext()).apply {
                            // The element timestamp is the tag that removeImageView and
                            // getImageViewWithTag use to find this view again.
                            tag = imageElement.timestamp
                            layoutParams = LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.WRAP_CONTENT
                            )
                            setOnClickListener { view ->
                                hideKeyboard()
                                requestFocus()
                                // Opens only once the image holds a BitmapDrawable, which
                                // onLoadingComplete provides through setImageBitmap.
                                val bitmap = (image.drawable as? BitmapDrawable)?.bitmap ?: return@setOnClickListener
                                Navigation.findNavController(view).navigate(
                                    R.id.to_fragment_fullscreen_image,
                                    FullscreenImageFragment.fullscreenArgs(bitmap),
                                    null,
                                    null
                                )
                            }
                            // Both the selection container and the loading spinner take the
                            // current theme colour.
                            container.backgroundTintList = ColorStateList.valueOf(Themer.currentColor()!!)
                            progress.indeterminateDrawable.setColorFilter(Themer.currentColor()!!, PorterDuff.Mode.SRC_ATOP)
                        }

                        notesLayout.addView(noteImageView)
                        // The spinner stays visible until either load callback hides it. Each
                        // callback decrements imagesToLoad and may trigger the initial scroll.
                        noteImageView.progress.visibility = View.VISIBLE
                        ImageLoader.loadImage(
                            imageElement.url,
                            noteImageView.image,
                            object : ImageLoader.ImageLoadingListener() {
                                override fun onLoadingFailed(e: Exception?) {
                                    noteImageView.progress.visibility = View.GONE
                                    imagesToLoad--
                                    scrollOnInitialLoad()
                                }

                                override fun onLoadingComplete(drawable: Drawable?) {
                                    noteImageView.progress.visibility = View.GONE
                                    imagesToLoad--
                                    scrollOnInitialLoad()
                                    // The loaded drawable is converted to a bitmap, so a later tap
                                    // can read it as a BitmapDrawable for the fullscreen view.
                                    noteImageView.image.setImageBitmap(ImageUtils.createBitmapFromDrawable(drawable))
                                }
                            }
                        )

                        // Focusing an image marks its element as the presenter's active element,
                        // the same way text fields do.
                        noteImageView.setOnFocusChangeListener { _, hasFocus ->
                            if (hasFocus) {
                                presenter.activeElement = noteElement
                            }
                        }

                        noteImageView.setOnLongClickListener {
                            // The container is shown only while the popup is open. The dismiss
                            // listener hides it again whether an item was picked or not.
                            noteImageView.container.visibility = View.VISIBLE
                            val menu = PopupMenu(context, popupMenuAnchor)
                            menu.menu.add(Menu.NONE, MENU_ID_SHARE, Menu.NONE, trHelper.translate(I18N_SHARE))
                            menu.menu.add(Menu.NONE, MENU_ID_DELETE, Menu.NONE, trHelper.translate(I18N_DELETE))
                            menu.setOnMenuItemClickListener { menuItem ->
                                when (menuItem.itemId) {
                                    MENU_ID_DELETE -> {
                                        presenter.removeElement(noteElement, noteImageView)
                                        true
                                    }
                                    MENU_ID_SHARE -> {
                                        shareImage(noteElement)
                                        true
                                    }
                                    else -> false
                                }
                            }
                            menu.setOnDismissListener { noteImageView.container.visibility = View.GONE }
                            menu.show()
                            // The long click is reported as consumed.
                            true
                        }

                        // Delete removes a focused image and marks the note dirty. If that empties
                        // the layout, a fresh bottom text field is added so the user can keep
                        // typing. Returning false lets the key event continue to other handlers.
                        noteImageView.setOnKeyListener { _, keyCode, _ ->
                            when {
                                noteImageView.hasFocus() && keyCode == KeyEvent.KEYCODE_DEL -> {
                                    presenter.dirty = true
                                    presenter.removeElement(noteElement, noteImageView)
                                    if (notesLayout.childCount == 0) {
                                        createEditTextOnBottom()
                                    }
                                }
                            }
                            false
                        }
                    }
                    else -> {
                        // nothing to do
                    }
                }
            }
        }
    }

    private fun shareImage(noteElement: NoteDocument.ImageNoteElement) {
        // The file name includes the current time in milliseconds, so each share gets its own
        // name.
        ShareHelper().shareImage(noteElement.url!!, "note_image_" + System.currentTimeMillis() + ".jpg", this)
    }

    /**
     * This is called only from image load callbacks. A note without images never reaches it, so no
     * initial scroll happens for such a note.
     */
    private fun scrollOnInitialLoad() {
        if (!alreadyScrolled && imagesToLoad == 0) {
            // The scroll is posted so that it runs after the layout has measured the views just
            // added.
            scrollView.post { scrollView.fullScroll(ScrollView.FOCUS_DOWN) }
            alreadyScrolled = true
        }
    }

    /**
     * Adds the trailing text field bound to the presenter's lastTextElement rather than to a fixed
     * element. The field is also returned so the caller can focus it.
     */
    fun createEditTextOnBottom(): EditText {

        // Backspace in this field calls removeLastImage, so an image just above can be deleted
        // from the keyboard.
        val editText = BackspaceEditText(requireContext()) { presenter.removeLastImage() }.apply {
            id = R.id.notes_edit_text_bottom
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            // Setting a null background removes the underline, so the fields read as one
            // continuous note.
            background = null
        }
        notesLayout.addView(editText)

        editText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.activeElement = presenter.lastTextElement
            }
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            // Rich mode writes to lastTextElement and plain mode writes to the document content.
            // Either way the note becomes dirty, so the next back press saves it.
            override fun afterTextChanged(s: Editable) {
                if (presenter.isRichMediaAllowed) {
                    presenter.dirty = true
                    presenter.lastTextElement!!.text = s.toString()
                } else {
                    val data = s.toString()
                    presenter.dirty = true
                    presenter.noteDocument.content = data
                }

                // Clearing this field removes it when more than one child remains. Example: with
                // children [image, field], emptying the field drops it and leaves only the image.
                if (TextUtils.isEmpty(s.toString()) && presenter.ui!!.childCount > 1) {
                    presenter.removeElement(presenter.lastTextElement, editText)
                }
            }
        })
        styleEditTextForContrastMode(editText)

        return editText
    }

    /**
     * Plain-mode editor: one EditText holding the whole content string. It has no focus listener,
     * backspace hook or contrast styling, and every change overwrites noteDocument.content.
     */
    @Deprecated("This method does not support list mode")
    fun setNoteContents(noteContents: String?) {
        val editText = EditText(context).apply {
            id = R.id.notes_edit_text
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setText(noteContents)
            background = null
        }

        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

            override fun afterTextChanged(s: Editable) {
                val data = s.toString()
                presenter.dirty = true
                presenter.noteDocument.content = data
            }
        })
        notesLayout.addView(editText)
    }

    /**
     * Tapping the parent row runs every script in order. A failing script is logged and the rest
     * still run.
     */
    fun showNoteParent(title: String?, appScriptsInfo: List<AppScriptInfo>) {
        this.noteParent.visibility = View.VISIBLE
        this.noteParent.setOnClickListener {
            appScriptsInfo.forEach { appScriptInfo ->
                try {
                    ServiceProvider.appScriptsExecutor().executeAppScript(appScriptInfo)
                } catch (e: Exception) {
                    ErrorLogger.log(e)
                }
            }
        }
        this.parentTitle.text = title

        this.separator.visibility = View.VISIBLE
        // The separator grows horizontally from zero to full width around its centre, while its
        // height stays unchanged.
        val animation = ScaleAnimation(
            0f,
            1f,
            1f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.5f
        )
        animation.interpolator = DecelerateInterpolator()
        // The animation waits 400 ms, runs for 400 ms, and keeps its end state because fillAfter
        // is set.
        animation.startOffset = 400
        animation.fillAfter = true
        animation.duration = 400
        this.separator.startAnimation(animation)
    }

    /**
     * Only visibility changes; the click listener set by showNoteParent stays attached.
     */
    fun removeNoteParent() {
        this.noteParent.visibility = View.GONE
        this.separator.visibility = View.GONE
    }

    /**
     * Builds a field bound to one fixed text element. Edits write into that element and mark the
     * note dirty, and focusing it makes the element active.
     */
    private fun createEditTextView(noteElement: NoteDocument.TextNoteElement): EditText {
        val signature = BackspaceEditText(requireContext()) { presenter.removeLastImage() }.apply {
            id = R.id.notes_edit_text
            layoutParams = LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setText(noteElement.text)
            background = null
        }

        signature.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                // Nothing to do
            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Nothing to do
            }

            override fun afterTextChanged(s: Editable) {
                presenter.dirty = true
                noteElement.text = s.toString()
            }
        })
        signature.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                presenter.activeElement = noteElement
            }
        }
        styleEditTextForContrastMode(signature)
        return signature
    }

    /**
     * Leaves the default colours in Default appearance. Otherwise it sets Foreground1 text and
     * Foreground2 hints, with -1 passed as the fallback colour.
     */
    private fun styleEditTextForContrastMode(editText: EditText) {
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }
        editText.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1, -1))
        editText.setHintTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground2, -1))
    }

    fun showMediaBar() {
        attachImages.visibility = View.VISIBLE
    }

    fun hideMediaBar() {
        attachImages.visibility = View.GONE
    }

    /**
     * Only the child at index 0 gets the translated hint, and only if it is an EditText; every
     * other field's hint is cleared. Example: with children [image, field], no field shows a hint.
     */
    fun updateHintLabels() {
        for (nodeIx in 0 until notesLayout.childCount) {
            val node = notesLayout.getChildAt(nodeIx)
            if (node is EditText) {
                node.hint = if (nodeIx == 0) trHelper.translate(I18N_NOTE_HINT) else null
            }
        }
    }

    /**
     * Index access and childCount expose notesLayout directly. Indices follow the current order of
     * the views.
     */
    fun getChildAt(nodeIx: Int): View = notesLayout.getChildAt(nodeIx)

    val childCount: Int
        get() = notesLayout.childCount

    /**
     * Looks the view up by its timestamp tag. If no view matches, nothing happens.
     */
    fun removeImageView(timestamp: Long) {
        val imageView = notesLayout.findViewWithTag<View>(timestamp)
        if (imageView != null) {
            removeView(imageView)
        }
    }

    /**
     * This returns null when no view carries the tag. A match that is not a NoteImageView makes
     * the cast throw.
     */
    fun getImageViewWithTag(timestamp: Long): NoteImageView? = notesLayout.findViewWithTag<View>(timestamp) as NoteImageView?

    fun removeView(view: View) {
        notesLayout.removeView(view)
    }

    /**
     * Removes by position, so the caller needs a valid index into the current children.
     */
    fun removeViewAt(bottomNode: Int) {
        notesLayout.removeViewAt(bottomNode)
    }

    /**
     * Returns true only between a delivered activity result and the following onResume.
     */
    fun isOpenedFromResult(): Boolean = openedFromResult

    fun showKeyboard(focusedNode: View) {
        KeyboardHelper.showKeyboard(requireContext(), focusedNode)
    }

    fun hideKeyboard() {
        KeyboardHelper.hideKeyboard(activity)
    }

    /**
     * Hides the keyboard and then leaves the screen without running the save or delete logic in
     * onBackPressed.
     */
    fun closeView() {
        KeyboardHelper.hideKeyboard(activity)
        NavHostFragment.findNavController(this).navigateUp()
    }

    /**
     * Clearing the attach listeners stops the views from holding the lambdas that capture this
     * fragment and its presenter.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        gallery.setOnClickListener(null)
        camera.setOnClickListener(null)
    }

    /**
     * The two menu ids only need to differ from each other, because they are used only inside the
     * image popup's handler.
     */
    companion object {
        private const val MENU_ID_DELETE: Int = 1
        private const val MENU_ID_SHARE: Int = 2

        private const val I18N_DELETE = "general.delete"
        private const val I18N_SHARE = "general.share"
        private const val I18N_NOTE_HINT = "note_nav.write_note_hint"

        /**
         * An activity result counts as a gallery pick only when it carries this request code.
         */
        private const val REQUEST_CODE_PICK_FROM_GALLERY = 10101
    }

    /**
     * The map is cast to non-null values before being handed to ShareHelper.shareExternal together
     * with this fragment.
     */
    fun shareAllNotesItems(obj: Map<String, @JvmSuppressWildcards Any?>) {
        ShareHelper().shareExternal(this, obj as Map<String, Any>)
    }
}
