/*
 * Presents a PDF document on a screen view, keeping its overlays, toolbar and thumbnail bar in
 * step with PSPDFKit's document, page and mode callbacks. onStart registers this presenter as
 * document, creation, editing and text-selection listener and sets up features from the navigation
 * document's flags. onDocumentLoaded stores the loaded document, then fetches stored highlights
 * and notes from the server and adds them to it. Leaving creation or editing mode with changes
 * uploads all note and highlight annotations. pdfDocument is only set in onDocumentLoaded, so
 * methods that read it must not run before that callback.
 */
package o

import o.ApiUrls
import app.MainApplication as AppContextHolder
import common.ShowPdfContract.UserActionsListener as PdfPresenter
import common.ShowPdfContract.View as PdfScreen
import o.AnalyticsEvent
import o.AnalyticsTracker
import android.graphics.Color
import android.graphics.PointF
import android.graphics.RectF
import android.view.MotionEvent

import com.pspdfkit.annotations.Annotation
import com.pspdfkit.annotations.AnnotationType
import com.pspdfkit.annotations.HighlightAnnotation
import com.pspdfkit.annotations.NoteAnnotation
import com.pspdfkit.document.PdfDocument
import com.pspdfkit.exceptions.InvalidPSPDFKitLicenseException
import com.pspdfkit.listeners.DocumentListener
import com.pspdfkit.preferences.PSPDFKitPreferences
import com.pspdfkit.ui.special_mode.controller.AnnotationCreationController
import com.pspdfkit.ui.special_mode.controller.AnnotationEditingController
import com.pspdfkit.ui.special_mode.controller.TextSelectionController
import com.prirero.android.models.navdoc.DocumentNavDoc
import com.prirero.android.models.pdf.PdfAnnotation
import com.prirero.android.models.pdf.PdfAnnotationAnswer
import com.prirero.android.models.pdf.PdfAnnotationDocument
import com.prirero.android.models.pdf.PdfAnnotationType
import com.prirero.android.models.pdf.PdfRect
import com.prirero.android.models.pdf.QuadPoints
import com.prirero.android.models.result.NetworkResult

import java.io.IOException
import java.util.EnumSet

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Acts as its own listener for the view: onStart registers this instance and unregisterListeners
 * removes it, so all the callback overrides below only fire between those two points.
 */
class AnnotationPresenter(
    private val pdfScreen: PdfScreen,
    private val navDocument: DocumentNavDoc
) : PdfPresenter,
    DocumentListener,
    AnnotationListeners.CreationModeListener,
    AnnotationListeners.EditingModeListener,
    TextSelectionListeners.TextSelectionModeListener {

    /**
     * Assigned only in onDocumentLoaded; releaseDocument, onCreateAnnotationClicked,
     * onShareClicked and the mode-exit callbacks throw UninitializedPropertyAccessException if
     * they run first.
     */
    private lateinit var pdfDocument: PdfDocument

    /**
     * Zero-based page index kept current by onPageChanged, read by onCreateAnnotationClicked to
     * check the visible page's text.
     */
    private var currentPagePosition = 0

    /**
     * Set in onPause when the overlay is visible and cleared again in onResume after re-showing
     * it.
     */
    private var showGridOnResume = false
    private var showSearchOnResume = false
    /**
     * Assigned in onStart, which must run before this field is read.
     */
    private lateinit var pspdfKitPreferences: PSPDFKitPreferences
    private val prireRoApplication: AppContextHolder


    /**
     * Initializes the session before any SessionManager.current() call made by later callbacks.
     */
    init {
        SessionManager.initialize()
        prireRoApplication = AppContextHolder.instance
    }


    /**
     * Detaches controllers, toolbar and listeners only when the document has no unsaved changes.
     * If it was modified, the listeners stay registered, so onDocumentSaved, onDocumentSaveFailed
     * or onDocumentSaveCancelled still reach this presenter and call releaseDocument again. The
     * orientation mode is cleared either way.
     */
    override fun releaseDocument() {
        if (!pdfDocument.wasModified()) {
            pdfScreen.unbindAnnotationEditingController()
            pdfScreen.unbindAnnotationCreationController()
            pdfScreen.unbindTextSelectionController()
            pdfScreen.removeToolbar()
            unregisterListeners()
        }
        pdfScreen.clearScreenOrientationMode()
    }

    /**
     * Undoes the four registrations made in onStart.
     */
    private fun unregisterListeners() {
        pdfScreen.unregisterDocumentListener(this)
        pdfScreen.unregisterAnnotationCreationModeChangeListener(this)
        pdfScreen.unregisterAnnotationEditingModeChangeListener(this)
        pdfScreen.unregisterTextSelectionModeChangeListener(this)
    }

    /**
     * Hides grid and creation views first so that search is never shown together with them.
     */
    override fun toggleSearch() {
        pdfScreen.hideGridView()
        pdfScreen.hideCreationView()
        if (pdfScreen.isSearchViewVisible) {
            pdfScreen.hideSearchView()
        } else {
            pdfScreen.showSearchView()
        }
    }

    /**
     * Mirrors toggleSearch: search and creation views are hidden so the grid is the only overlay.
     */
    override fun toggleGrid() {
        pdfScreen.hideSearchView()
        pdfScreen.hideCreationView()
        if (pdfScreen.isGridViewVisible) {
            pdfScreen.hideGridView()
        } else {
            pdfScreen.showGridView()
        }
    }

    /**
     * Text highlighting is offered only when the current page returns non-empty text; a page with
     * no extractable text gets highlighting disabled.
     */
    override fun onCreateAnnotationClicked() {
        pdfScreen.hideSearchView()
        pdfScreen.hideGridView()
        pdfScreen.hideToolbar()
        pdfScreen.showCreationView()
        val pageText = pdfDocument.getPageText(currentPagePosition)
        if (pageText.isNotEmpty()) {
            pdfScreen.enableTextHighlight()
        } else {
            pdfScreen.disableTextHighlight()
        }
    }

    /**
     * Saves pending changes before sharing; IO and license failures are only logged and the share
     * view still opens.
     */
    override fun onShareClicked() {
        try {
            pdfDocument.saveIfModified()
        } catch (exception: IOException) {
            Logger.log(exception.message)
        } catch (exception: InvalidPSPDFKitLicenseException) {
            Logger.log(exception.message)
        }

        // Track the share unless the user opted out of tracking.
        val trackingEvent = AnalyticsTracker.Instance.tracker
        // The event is recorded only when the tracker accepts it and doNotTrack is false; with no
        // active event the user is treated as not opted out, so the event is recorded.
        val shareRequest: AnalyticsEvent = ShareDocumentRequest(navDocument)
        if (AnalyticsTracker.isValid(shareRequest)) {
            val doNoTrack = if (SessionManager.current().hasActiveEvent) {
                SessionManager.current().activeEvent.user.doNotTrack
            } else {
                // If there is no active event, we assume do not track is false.
                false
            }
            if (!doNoTrack) {
                trackingEvent.record(shareRequest)
            }
        }
        pdfScreen.showShareView(navDocument.title)
    }

    /**
     * Closes one overlay per back press in the order creation, grid, search and returns true when
     * one was closed; false lets the caller handle back itself.
     */
    override fun onBackPressed(): Boolean {
        if (pdfScreen.isCreationViewVisible) {
            pdfScreen.hideCreationView()
            return true
        }
        if (pdfScreen.isGridViewVisible) {
            pdfScreen.hideGridView()
            return true
        }
        if (pdfScreen.isSearchViewVisible) {
            pdfScreen.hideSearchView()
            return true
        }
        return false
    }

    /**
     * Remembers grid and search visibility for onResume; the creation view is hidden and is not
     * restored.
     */
    override fun onPause() {
        if (pdfScreen.isGridViewVisible) {
            showGridOnResume = true
        }
        if (pdfScreen.isSearchViewVisible) {
            showSearchOnResume = true
        }
        if (pdfScreen.isCreationViewVisible) {
            pdfScreen.hideCreationView()
        }
    }

    override fun onResume() {
        if (showGridOnResume) {
            showGridOnResume = false
            pdfScreen.showGridView()
        }
        if (showSearchOnResume) {
            showSearchOnResume = false
            pdfScreen.showSearchView()
        }
    }

    /**
     * Hands the document to the thumbnail bar, search view and thumbnail grid before storing it
     * for the other methods.
     */
    override fun onDocumentLoaded(document: PdfDocument) {
        pdfScreen.setThumbnailBarDocument(document)
        pdfScreen.setModularSearchViewDocument(document)
        pdfScreen.setThumbnailGridDocument(document)
        pdfDocument = document

        // load existing annotations
        if (navDocument.isAnyAnnotationsAllowed) {
            // Exceptions from the fetch or the conversion are logged by this handler instead of
            // crashing; SupervisorJob keeps a failed child from cancelling the scope.
            val handler = CoroutineExceptionHandler { _, exception ->
                Logger.log(exception)
            }
            val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
            mainScope.launch(handler) {
                val session = SessionManager.current().activeEvent
                val nodeUrl = session.nodeUrl
                val eid = session.eid
                val docId = navDocument.docId
                // Same URL that saveAnnotations posts to, built from the active event's node URL,
                // eid and the document id.
                val url = ApiUrls.write(nodeUrl, eid, docId)
                val apiClient = SessionManager.current()
                val result = apiClient.fetchAnnotationDocument(url)
                // Any non-success result is ignored, leaving the document with only its embedded
                // annotations.
                if (result is NetworkResult.Success) {
                    val pdfAnnotationDocument: PdfAnnotationDocument = result.data
                    // Highlights are added before notes; both run on the main dispatcher of this
                    // scope.
                    saveHighlights(document, pdfAnnotationDocument)
                    saveNotes(document, pdfAnnotationDocument)
                }
            }
        } else {
            pdfScreen.showToastMessage("Annotations not allowed")
        }

        // Hide thumbnailBar when there is only one page
        if (pdfDocument.pageCount == 1) {
            pdfScreen.hideThumbnailBar()
        }
    }

    /**
     * Each server highlight becomes one yellow HighlightAnnotation holding at most one rectangle;
     * a missing highlightPdfRect gives an annotation with an empty rect list. Server pages are
     * 1-based and PSPDFKit's are 0-based, so page 3 becomes index 2. The rectangle takes
     * upperRightY as top and lowerLeftY as bottom: lower-left (100, 200) and upper-right (300,
     * 220) give RectF(left 100, top 220, right 300, bottom 200).
     */
    private suspend fun saveHighlights(
        document: PdfDocument,
        pdfAnnotationDocument: PdfAnnotationDocument
    ) {
        val pdfAnnotations = pdfAnnotationDocument.annotations
                .filter { it.type == PdfAnnotationType.HIGHLIGHT.stringValue }

        // Convert each of our generic PDFAnnotations to PSPDFKit native classes.
        for (pdfAnnotation in pdfAnnotations) {
            val rects: MutableList<RectF> = ArrayList()
            val highlightPdfRect = pdfAnnotation.highlightPdfRect
            if (highlightPdfRect != null) {
                val rect = RectF(
                        highlightPdfRect.lowerLeftX,
                        highlightPdfRect.upperRightY,
                        highlightPdfRect.upperRightX,
                        highlightPdfRect.lowerLeftY
                )
                rects.add(rect)
            }
            val pageNumber = pdfAnnotation.page
            val annotation = HighlightAnnotation(pageNumber - 1, rects)
            annotation.setColor(Color.YELLOW)
            annotation.contents = pdfAnnotation.contents
            document.annotationProvider.addAnnotationToPage(annotation)
            // The view is notified on the main thread for each annotation just added.
            withContext(Dispatchers.Main) {
                notifyAnnotationChanged(annotation)
            }
        }
    }

    /**
     * Each server TEXT annotation becomes a 30-by-30 yellow note titled "Note". notePosX 50 and
     * notePosY 80 give RectF(50, 80, 80, 110). If either coordinate is null the note is placed at
     * (0, 0)–(30, 30). Page numbers are shifted to 0-based as in saveHighlights.
     */
    private suspend fun saveNotes(
        document: PdfDocument,
        pdfAnnotationDocument: PdfAnnotationDocument
    ) {
        val pdfAnnotations = pdfAnnotationDocument.annotations
                .filter { it.type == PdfAnnotationType.TEXT.stringValue }

        // Convert each of our generic PDFAnnotations to PSPDFKit native classes.
        for (pdfAnnotation in pdfAnnotations) {
            val notePosX = pdfAnnotation.notePosX
            val notePosY = pdfAnnotation.notePosY
            val boundingBox = if (notePosX != null && notePosY != null) {
                RectF(
                        notePosX,
                        notePosY,
                        notePosX + 30,
                        notePosY + 30
                )
            } else {
                RectF(
                        0f,
                        0f,
                        30f,
                        30f
                )
            }
            val pageNumber = pdfAnnotation.page
            val annotation = NoteAnnotation(pageNumber - 1, boundingBox, pdfAnnotation.contents, "Note")
            annotation.setColor(Color.YELLOW)
            document.annotationProvider.addAnnotationToPage(annotation)
            withContext(Dispatchers.Main) {
                notifyAnnotationChanged(annotation)
            }
        }
    }


    /**
     * Uploads all note and highlight annotations as one map under the key "doc". When the server
     * answers with status "created", the returned id is stored in navDocument.docId, so the next
     * buildSaveMap includes _id and fp_ext_id for that document. A failed request shows a toast
     * and logs the error.
     */
    private fun saveAnnotations(document: PdfDocument) {
        val handler = CoroutineExceptionHandler { _, exception ->
            Logger.log(exception)
        }
        val mainScope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        mainScope.launch(handler) {
            val session = SessionManager.current().activeEvent
            val nodeUrl = session.nodeUrl
            val eid = session.eid
            val docId = navDocument.docId
            val url = ApiUrls.write(nodeUrl, eid, docId)

            // Gather all document annotations.
            val saveMap: MutableMap<String, Any?> = buildSaveMap(document)

            // Perform save request.
            val map = LinkedHashMap<String, Any?>()
            map["doc"] = saveMap
            val apiClient = SessionManager.current()
            val result = apiClient.saveAnnotationDocument(url, map)
            if (result is NetworkResult.Success) {
                val pdfAnnotationAnswer: PdfAnnotationAnswer = result.data
                if (pdfAnnotationAnswer.documentStatus == "created") {
                    navDocument.docId = pdfAnnotationAnswer.documentId
                }
            } else {
                result as NetworkResult.Error
                pdfScreen.showToastMessage("Error while trying to save the pdf annotations")
                Logger.log(result.exception)
            }
        }
    }

    /**
     * Every save outcome (saved, failed, cancelled) ends in releaseDocument, which now sees the
     * document's saved state.
     */
    override fun onDocumentSaved(document: PdfDocument) {
        releaseDocument()
    }

    override fun onDocumentSaveFailed(document: PdfDocument, exception: Throwable) {
        Logger.error("onDocumentSaveFailed: " + exception.message)
        releaseDocument()
    }

    override fun onDocumentSaveCancelled(document: PdfDocument) {
        releaseDocument()
    }

    /**
     * While the creation view is open the click is reported as consumed and the bars stay as they
     * are. Otherwise it toggles the toolbar, and the thumbnail bar when the page bar is enabled,
     * and returns false so the click is not marked as handled.
     */
    override fun onPageClick(
        document: PdfDocument,
        pageIndex: Int,
        e: MotionEvent?,
        pagePosition: PointF?,
        clickedAnnotation: Annotation?
    ): Boolean {
        if (pdfScreen.isCreationViewVisible) {
            return true
        }
        if (pdfScreen.isToolbarVisible) {
            pdfScreen.hideToolbar()
        } else {
            pdfScreen.showToolbar()
        }
        if (navDocument.isPageBarEnabled) {
            if (pdfScreen.isThumbnailBarVisible) {
                pdfScreen.hideThumbnailBar()
            } else {
                pdfScreen.showThumbnailBar()
            }
        }
        return false
    }

    override fun onPageChanged(pspdfDocument: PdfDocument, pageIndex: Int) {
        currentPagePosition = pageIndex
    }

    /**
     * The toolbar is hidden while a creation controller is bound and shown again on exit.
     */
    override fun onEnterAnnotationCreationMode(annotationCreationController: AnnotationCreationController) {
        pdfScreen.bindAnnotationCreationController(annotationCreationController)
        pdfScreen.hideToolbar()
    }

    override fun onChangeAnnotationCreationMode(annotationCreationController: AnnotationCreationController) {}

    /**
     * Uploads only when the document reports changes; the controller is unbound either way.
     */
    override fun onExitAnnotationCreationMode(annotationCreationController: AnnotationCreationController) {
        if (pdfDocument.wasModified()) {
            saveAnnotations(pdfDocument)
        }
        pdfScreen.unbindAnnotationCreationController()
        pdfScreen.showToolbar()
    }

    /**
     * Unlike creation mode, editing mode also shows the thumbnail bar.
     */
    override fun onEnterAnnotationEditingMode(annotationEditingController: AnnotationEditingController) {
        pdfScreen.bindAnnotationEditingController(annotationEditingController)
        pdfScreen.hideToolbar()
        pdfScreen.showThumbnailBar()
    }

    override fun onChangeAnnotationEditingMode(annotationEditingController: AnnotationEditingController) {}

    override fun onExitAnnotationEditingMode(annotationEditingController: AnnotationEditingController) {
        if (pdfDocument.wasModified()) {
            saveAnnotations(pdfDocument)
        }
        pdfScreen.unbindAnnotationEditingController()
        pdfScreen.showToolbar()
    }

    /**
     * Text selection also shows the thumbnail bar, and its exit neither checks for changes nor
     * uploads.
     */
    override fun onEnterTextSelectionMode(textSelectionController: TextSelectionController) {
        pdfScreen.bindTextSelectionController(textSelectionController)
        pdfScreen.hideToolbar()
        pdfScreen.showThumbnailBar()
    }

    override fun onExitTextSelectionMode(textSelectionController: TextSelectionController) {
        pdfScreen.unbindTextSelectionController()
        pdfScreen.showToolbar()
    }

    /**
     * Builds the upload payload for one document. _id and fp_ext_id are added only when docId is
     * non-null, which is the case after a "created" answer. The owner comes from the active
     * event's pid, and type and fp_type are fixed strings.
     */
    private fun buildSaveMap(document: PdfDocument): MutableMap<String, Any?>
    {
        val docV2: MutableMap<String, Any?> = LinkedHashMap()
        if (navDocument.docId != null) {
            docV2["_id"] = navDocument.docId
            docV2["fp_ext_id"] = navDocument.docId
        }
        docV2["parent_doc_id"] = navDocument.parentDocId
        docV2["fp_owner"] = SessionManager.current().activeEvent.pid
        docV2["type"] = "pdf"
        docV2["fp_type"] = "note"
        // Collect all annotations we want to save: only note and highlight annotations.
        val allAnnotationsOfType = document.annotationProvider.getAllAnnotationsOfType(EnumSet.of(AnnotationType.NOTE, AnnotationType.HIGHLIGHT))
        val pdfAnnotationList: MutableList<PdfAnnotation> = ArrayList()
        for (pspdfAnnotation in allAnnotationsOfType) {
            if (pspdfAnnotation.type == AnnotationType.HIGHLIGHT) {
                val highlightAnnotation = pspdfAnnotation as HighlightAnnotation
                // Each rectangle of a highlight becomes its own entry with the same page, date,
                // text and contents, so a highlight over three lines is uploaded as three entries.
                // On a later load each one comes back as a separate single-rect highlight.
                for (bounds in highlightAnnotation.rects) {
                    // Pages go back to 1-based (index 0 becomes page 1). The modified date is sent
                    // in whole seconds, 1234567 ms becomes 1234, or 0 when there is no date. Null
                    // contents are sent as an empty string.
                    val pdfAnnotation = PdfAnnotation(
                            highlightAnnotation.getPageIndex() + 1,
                            listOf(
                                    QuadPoints(
                                            bounds.left, bounds.top,
                                            bounds.right, bounds.top, bounds.left, bounds.bottom,
                                            bounds.right,
                                            bounds.bottom
                                    )
                            ),
                            PdfAnnotationType.HIGHLIGHT.stringValue,
                            if (highlightAnnotation.modifiedDate == null) 0 else highlightAnnotation.modifiedDate.time / 1000,
                            highlightAnnotation.highlightedText,
                            PdfRect(
                                    bounds.bottom,
                                    bounds.top,
                                    bounds.left,
                                    bounds.right
                            ),
                            null,
                            null,
                            highlightAnnotation.contents ?: ""
                    )
                    pdfAnnotationList.add(pdfAnnotation)
                }
            }
            if (pspdfAnnotation.type == AnnotationType.NOTE) {
                val annotation = pspdfAnnotation as NoteAnnotation
                // Notes carry no quad points or rectangle, only the bounding box's left and top
                // plus contents, with the same page and date handling as highlights.
                val pdfAnnotation = PdfAnnotation(
                        annotation.getPageIndex() + 1,
                        null,
                        PdfAnnotationType.TEXT.stringValue,
                        if (annotation.modifiedDate == null) 0 else annotation.modifiedDate.time / 1000,
                        null,
                        null,
                        annotation.boundingBox.left,
                        annotation.boundingBox.top,
                        annotation.contents ?: ""
                )
                pdfAnnotationList.add(pdfAnnotation)
            }
        }
        // The cast only changes the static type so the list can be stored in the untyped map.
        val annotationsList = pdfAnnotationList as List<Any>?
        docV2["annotations"] = annotationsList
        return docV2
    }

    /**
     * The check uses the highlight flag for both highlights and notes; when it is off, each call
     * shows a toast instead of notifying the view.
     */
    private fun notifyAnnotationChanged(annotation: Annotation?) {
        if (navDocument.isHighlightAnnotationsAllowed) {
            pdfScreen.notifyAnnotationHasChanged(annotation)
        } else {
            pdfScreen.showToastMessage("Annotations not allowed!")
        }
    }

    /**
     * The annotation creator name is written only when none is set yet, joining the event user's
     * first and last name as they are.
     */
    override fun onStart() {
        pspdfKitPreferences = PSPDFKitPreferences.get(prireRoApplication)
        if (!pspdfKitPreferences.isAnnotationCreatorSet) {
            val session = SessionManager.current().activeEvent
            val name = session.userFirstName + session.userLastName
            pspdfKitPreferences.setAnnotationCreator(name)
        }

        // Registration happens here, before the document loads, so that onDocumentLoaded and the
        // mode callbacks reach this presenter.
        pdfScreen.registerDocumentListener(this)
        pdfScreen.registerAnnotationCreationModeChangeListener(this)
        pdfScreen.registerAnnotationEditingModeChangeListener(this)
        pdfScreen.registerTextSelectionModeChangeListener(this)

        pdfScreen.addToolbar()
        // The thumbnail grid is offered only when neither live slides nor live voting is enabled.
        if (!navDocument.isLiveSlidesEnabled && !navDocument.isLiveVotingEnabled) {
            pdfScreen.enableGrid()
        } else {
            pdfScreen.disableGrid()
        }
        if (navDocument.isTextSearchEnabled) {
            pdfScreen.enableSearch()
        } else {
            pdfScreen.disableSearch()
        }
        if (navDocument.isFileSharingEnabled) {
            pdfScreen.enableSharing()
        } else {
            pdfScreen.disableSharing()
        }
        if (navDocument.isAnyAnnotationsAllowed) {
            pdfScreen.enableEdit()
        } else {
            pdfScreen.disableEdit()
        }
        if (!navDocument.isPageBarEnabled) {
            pdfScreen.hideThumbnailBar()
        }

        // Q&A is disabled whatever the document's flags are.
        pdfScreen.disableQnA()

        pdfScreen.setToolbarTitle(navDocument.title)
        // The portrait lock set here is undone by clearScreenOrientationMode in releaseDocument.
        if (navDocument.isPortraitOnly) {
            pdfScreen.lockScreenInPortraitMode()
        }
    }
}
