/*
 * Decides which popup menu appears around a text selection in a PdfFragment, and when. Two
 * toolbars are created lazily: the text-selection toolbar, whose items updateTextSelectionMenu
 * rebuilds from the selection handler's permissions and configuration, and a paste toolbar shown
 * by showAt. activePopupToolbar tracks whichever one is in use. dragStatus, fed by
 * onDragStatusChanged, keeps the selection toolbar hidden while a handle is being dragged.
 * scheduleShowToolbar re-shows the active toolbar after a short delay on the main thread,
 * replacing any earlier pending show.
 */
package com.pspdfkit.framework.views.document

import android.graphics.PointF
import com.pspdfkit.configuration.policy.ApplicationPolicy
import com.pspdfkit.framework.DeviceCapabilities
import com.pspdfkit.framework.disposeAndRun
import com.pspdfkit.framework.SelectionHandles.DragStatus
import com.pspdfkit.framework.SelectionHandles.DragStatusListener
import com.pspdfkit.framework.TextSelectionSpecialModeHandler
import com.pspdfkit.ui.PdfFragment
import com.pspdfkit.ui.PopupToolbar
import com.pspdfkit.ui.toolbar.popup.PdfTextSelectionPopupToolbar
import com.prirero.gocab17.R
import com.pspdfkit.framework.ServiceRegistry as PolicyProvider
import common.PopupListener
import common.PopupToolbarMenuItem
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import java.util.concurrent.TimeUnit

/**
 * Responsible for presenting context menu when text selection is changing.
 */
class TextSelectionPopupPresenter(private val fragment: PdfFragment) : DragStatusListener {

  /**
   * Subscription for changing visibility of the context menu.
   */
  private var disposable: Disposable? = null

  /**
   * Last handle drag state; updateTextSelectionMenu shows the selection toolbar only while this is
   * NO_DRAG.
   */
  private var dragStatus: DragStatus = DragStatus.NO_DRAG

  /**
   * Popup toolbar that is currently shown.
   */
  private var activePopupToolbar: PopupToolbar? = null

  private var listener: PopupListener? = null

  /**
   * Context menu offering to paste an annotation.
   */
  private val pasteToolbar by lazy {
    PopupToolbar(fragment).apply {
      val items = listOf(PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_paste_annotation, 2132017645))
      menu.clear()
      menu.setMenuItems(items)
    }
  }

  /**
   * Null when the fragment's configuration disables the selection toolbar, in which case the
   * selection methods return early; because the value is lazy, the configuration is read once, on
   * first use.
   */
  private val textSelectionPopupToolbar by lazy {
    if (fragment.configuration.isTextSelectionPopupToolbarEnabled) {
      PdfTextSelectionPopupToolbar(fragment)
    } else null
  }

  override fun onDragStatusChanged(handleDragStatus: DragStatus) {
    val toolbar = textSelectionPopupToolbar ?: return

    // Dragging either handle hides the toolbar; any other status counts as the drag ending and
    // lets the toolbar re-show itself through onDragEnded.
    dragStatus = when (handleDragStatus) {
      DragStatus.DRAGGING_LEFT -> {
        toolbar.hide()
        DragStatus.DRAGGING_LEFT
      }
      DragStatus.DRAGGING_RIGHT -> {
        toolbar.hide()
        DragStatus.DRAGGING_RIGHT
      }
      else -> {
        toolbar.onDragEnded()
        DragStatus.NO_DRAG
      }
    }
  }

  /**
   * After hiding, the selection toolbar stays recorded as active, so a later scheduleShowToolbar
   * can bring it back; the paste toolbar is forgotten and will not reappear that way.
   */
  fun hide() {
    disposeAndRun(disposable)
    activePopupToolbar?.apply {
      hide()
      if (this == pasteToolbar) {
        activePopupToolbar = null
      }
    }
  }

  fun scheduleShowToolbar() {
    disposeAndRun(disposable)

    // The action runs 150 ms later on the main thread. The previous subscription was first handed
    // to disposeAndRun, and the new one is kept so that hide can pass it there too.
    disposable = Completable.fromAction {
      activePopupToolbar?.let {
        // The selection toolbar re-shows through onDragEnded; any other toolbar re-shows at the
        // page and position it last used.
        if (it is PdfTextSelectionPopupToolbar) {
          it.onDragEnded()
        } else {
          it.show(it.pageIndex, it.x, it.y)
        }
      }
    }.delay(150, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread()).subscribe()
  }

  fun updateTextSelectionMenu(textSelectionSpecialModeHandler: TextSelectionSpecialModeHandler) {
    val toolbar = textSelectionPopupToolbar ?: return
    toolbar.specialModeHandler = textSelectionSpecialModeHandler

    // Items are added in a fixed order: copy, highlight, tablet-only strikeout and underline,
    // redact, paste, speak, search, share and link. Some items are left out entirely, while others
    // stay present but disabled.
    val items = mutableListOf<PopupToolbarMenuItem>()

    val copyItem = PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_copy, 2132017404)
    // Copy needs both the document's permission for text extraction and the application policy
    // allowing copy and paste.
    copyItem.isEnabled = textSelectionSpecialModeHandler.isTextExtractionEnabledByDocumentPermissions && PolicyProvider.getApplicationPolicy().isAllowed(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE)
    items.add(copyItem)

    val highLightItem = PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_highlight, 2132017556)
    highLightItem.isEnabled = textSelectionSpecialModeHandler.isTextHighlightingEnabledByConfiguration
    items.add(highLightItem)

    if (DeviceCapabilities.isTablet(toolbar.fragment.requireContext())) {
      val strikeoutItem = PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_strikeout, 2132017567)
      strikeoutItem.isEnabled = textSelectionSpecialModeHandler.isTextHighlightingEnabledByConfiguration
      items.add(strikeoutItem)

      val underlineItem = PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_underline, 2132017569)
      underlineItem.isEnabled = textSelectionSpecialModeHandler.isTextHighlightingEnabledByConfiguration
      items.add(underlineItem)
    }

    if (textSelectionSpecialModeHandler.isRedactionEnabledByConfiguration) {
      items.add(PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_redact, 2132017669))
    }

    // Paste is offered only when the configuration enables it and a paste manager exists with
    // something to paste.
    if (toolbar.fragment.configuration.isAnnotationPasteEnabled && toolbar.fragment.pasteManager != null && toolbar.fragment.pasteManager.isPasteAvailable) {
      items.add(PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_paste_annotation, 2132017645))
    }

    val speakItem = PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_speak, 2132017405)
    // Speak is enabled if the document's permissions allow either text extraction or speaking.
    speakItem.isEnabled = textSelectionSpecialModeHandler.isTextExtractionEnabledByDocumentPermissions || textSelectionSpecialModeHandler.isTextSpeakEnabledByDocumentPermissions
    items.add(speakItem)

    items.add(PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_search, 2132017410))

    if (textSelectionSpecialModeHandler.isTextSharingEnabledByConfiguration) {
      val shareItem = PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_share, 2132017709)
      shareItem.isEnabled = textSelectionSpecialModeHandler.isTextExtractionEnabledByDocumentPermissions && PolicyProvider.getApplicationPolicy().isAllowed(ApplicationPolicy.PolicyEvent.TEXT_COPY_PASTE)
      items.add(shareItem)
    }

    val createLinkItem = PopupToolbarMenuItem(R.id.pspdf__text_selection_toolbar_item_link, 2132017486)
    createLinkItem.isEnabled = textSelectionSpecialModeHandler.isLinkCreationEnabledByConfiguration
    items.add(createLinkItem)

    toolbar.menu.clear()
    toolbar.menu.setMenuItems(items)


    // Any visible popup is hidden first. During a drag, nothing is shown here, and the toolbar
    // appears only once onDragStatusChanged sees the drag end.
    activePopupToolbar?.hide()

    if (dragStatus == DragStatus.NO_DRAG) {
      toolbar.onDragEnded()
      activePopupToolbar = toolbar
    }
  }

  fun setListener(listener: PopupListener?) {
    this.listener = listener
  }

  /**
   * Unlike hide, this also forgets the active toolbar, so scheduleShowToolbar has nothing to
   * re-show.
   */
  fun clearActivePopup() {
    activePopupToolbar?.hide()
    activePopupToolbar = null
  }

  /**
   * Shows the paste toolbar at a page point, and does nothing when there is no paste manager or
   * nothing to paste.
   */
  fun showAt(pageIndex: Int, x: Float, y: Float) {
    val pasteManager = fragment.pasteManager
    if (pasteManager == null || !pasteManager.isPasteAvailable) return

    pasteToolbar.onMenuItemClickListener = object : PopupToolbar.OnMenuItemClickListener {
      override fun onItemClicked(popupToolbarMenuItem: PopupToolbarMenuItem): Boolean {
        if (popupToolbarMenuItem.id == R.id.pspdf__text_selection_toolbar_item_paste_annotation) {
          // Availability is checked again at click time because it may change while the toolbar is
          // open. The paste result and any error go to RxJava's empty and default error consumers.
          if (pasteManager.isPasteAvailable) {
            val pointF = PointF(x, y)
            pasteManager.paste(pageIndex, pointF).subscribe(Functions.emptyConsumer(), Functions.ERROR_CONSUMER, Functions.EMPTY_ACTION)
          }
          pasteToolbar.hide()
        }
        // Every click is reported as handled, including clicks on items other than paste.
        return true
      }
    }

    activePopupToolbar?.hide()
    pasteToolbar.show(pageIndex, x, y)
    activePopupToolbar = pasteToolbar
  }

}
