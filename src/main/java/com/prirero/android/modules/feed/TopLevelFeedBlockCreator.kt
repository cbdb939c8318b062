/*
 * Builds the shared view logic for top-level feed blocks: the headline text, supplementary icon
 * and text, inline video, nested inline blocks, footer, side and moderator actions, attachments
 * and the contextual menu. `TopLevelFeedBlockCreator` fills a `FeedViewHolder` in
 * `setupBlockView`, which first stops any video the holder was playing and then rebuilds the
 * inline blocks. It reuses cached inline block creators where it can. Inline video starts and
 * stops through the holder's `Playable` methods, which use the controller from the media session
 * repository, so that repository must be set up before `start`, `stop` or `setupBlockView` run.
 * Action buttons are turned from raw data into `AppScriptButton` objects by a shared Jackson
 * mapper. The companion's listeners patch the matching button's icon and label in place after a
 * script succeeds.
 */
package com.prirero.android.modules.feed

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.ContextThemeWrapper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.fasterxml.jackson.databind.ObjectMapper
import com.prirero.android.di.PictureInPictureActivities
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.FeedHelper
import com.prirero.android.helpers.ThemeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.AppScriptButton
import com.prirero.android.models.AppScriptButtonClickListener
import com.prirero.android.models.AppScriptInfo
import com.prirero.android.models.FeedAttachment
import com.prirero.android.models.block.AdjustableSizeBlockInfo
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.BlockInfo
import com.prirero.android.models.block.MultipleActionBlockData
import com.prirero.android.modules.feed.data.FeedContextualMenu
import com.prirero.android.modules.feed.data.FeedContextualMenuAction
import com.prirero.android.modules.feed.data.TopLevelFeedContent
import com.prirero.android.modules.feed.toolbar.FooterToolbarAction
import com.prirero.android.modules.feed.toolbar.FooterToolbarLabel
import com.prirero.android.modules.feed.toolbar.FooterToolbarText
import com.prirero.android.ui.player.PlayerFragment
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import com.google.android.material.card.MaterialCardView
import androidx.core.widget.TextViewCompat
import common.ErrorLogger
import shared.DrawableUtils
import o.ImageLoader
import o.PlaybackRepository as MediaSessionRepository
import shared.MediaUrlResolver
import shared.Playable
import o.VideoPlayerListener as PlayerListener
import common.ServiceLocator
import com.prirero.android.helpers.ThemeHelper as ThemeColors
import o.ControlsView as VideoPlayerView
import shared.addDivider
import shared.applySelectableBackground
import shared.findPrireRoActivity
import kotlinx.coroutines.launch

/**
 * Base creator for top-level feed blocks, typed by the content model `C` and the holder `H`;
 * subclasses call the setup helpers below for the parts their layout uses, while the contrast mode
 * helper decides colours whenever the appearance is not Default.
 */
abstract class TopLevelFeedBlockCreator<C: TopLevelFeedContent, H: TopLevelFeedBlockCreator.FeedViewHolder>(private val contrastModeHelper: ContrastModeHelper) : BaseFeedBlockCreator<C, H>() {

  /**
   * Holder that looks up every shared feed view once and can play an inline video; as a `Playable`
   * it reports through `isPlayable` whether it is visible enough to start.
   */
  open class FeedViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView), Playable {
    @JvmField
    val supplementaryText: TextView
    @JvmField
    val supplementaryImage: ImageView
    @JvmField
    var llFooterBlock: LinearLayout
    val footerBlockLineSeparatorView: View
    val moderatorBarBlockLineSeparatorView: View
    @JvmField
    var mLeftActions: LinearLayout
    @JvmField
    var mRightActions: LinearLayout
    @JvmField
    var mainLayout: ConstraintLayout?
    @JvmField
    val llAttachments: LinearLayout
    @JvmField
    val llInnerBlocks: LinearLayout
    @JvmField
    val moderatorFooter: LinearLayout
    @JvmField
    val imageLayout: ViewGroup
    @JvmField
    val imageView: ImageView
    @JvmField
    val imageProgress: ProgressBar
    @JvmField
    val playerVideoView: VideoPlayerView
    @JvmField
    var videoUrlWithPath: String? = null
    /**
     * Read by `setVideoPlayerRepeatMode` when `start` runs, so it must be set (through
     * `setupVideoView`) before playback begins.
     */
    var isAutoPlayVideo = false
    /**
     * Set to false by `start` and true by `stop`; exposed as `isStopped`.
     */
    private var stopped = false
    /**
     * One listener object per holder, so the same instance can be added to and removed from the
     * controller's listener list.
     */
    private val listener = object : PlayerListener {
      // Shows the spinner while the player buffers and hides it once loading ends.
      override fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
          showProgressBar()
        } else {
          hideProgressBar()
        }
      }

      // The thumbnail stays visible until the first video frame is drawn, so the block never shows
      // an empty player.
      override fun onRenderedFirstFrame() {
        hideProgressBar()
        hideThumbnail()
      }

      override fun onMetaData(metadata: Map<*, *>?) {}
      override fun onMutedStateChanged(isMuted: Boolean) {}
    }

    /**
     * Every view is looked up here with a cast, so a block layout must contain all these ids with
     * these view types, or construction throws.
     */
    init {
      supplementaryText = blockView.findViewById<View>(R.id.tvSupplementary) as TextView
      mainLayout = blockView.findViewById<View>(R.id.tvMainLayout) as ConstraintLayout?
      supplementaryImage = blockView.findViewById<View>(R.id.ivSupplementary) as ImageView
      llFooterBlock = blockView.findViewById<View>(R.id.llFooterBlock) as LinearLayout
      footerBlockLineSeparatorView = blockView.findViewById<View>(R.id.footerBlockLineSeparator)
      mLeftActions = blockView.findViewById<View>(R.id.llLeftActions) as LinearLayout
      llAttachments = blockView.findViewById<View>(R.id.llAttachments) as LinearLayout
      llInnerBlocks = blockView.findViewById<View>(R.id.llInnerBlocks) as LinearLayout
      moderatorFooter = blockView.findViewById<View>(R.id.llModeratorFooter) as LinearLayout
      moderatorBarBlockLineSeparatorView = blockView.findViewById<View>(R.id.moderatorBarBlockLineSeparator)
      imageLayout = blockView.findViewById<View>(R.id.rlImage) as ViewGroup
      imageProgress = blockView.findViewById<View>(R.id.imageProgress) as ProgressBar
      imageView = blockView.findViewById<View>(R.id.ivImage) as ImageView
      playerVideoView = blockView.findViewById<View>(R.id.pvVideo) as VideoPlayerView
      mRightActions = blockView.findViewById<View>(R.id.llRightActions) as LinearLayout
    }

    /**
     * Playable only when a video URL is set, the item is attached to a parent, and at least 85% of
     * the player's area is on screen. Example: a drawing rect of 1000×500 (500000) with 1000×450
     * visible gives 0.9, which plays; 1000×400 visible gives 0.8, which does not. A detached item
     * or a zero-area player stays at 0.
     */
    override val isPlayable: Boolean get() {
      val url = videoUrlWithPath
      if (url != null && url.isNotEmpty()) {
        val videoPlayerView: View = playerVideoView
        var videoPercentVisible = 0f
        val parent = itemView.parent
        if (parent != null) {
          //Return a copy of videoPlayerView bound into the input rect. We can use this rect to calculate its area.
          val mDrawingRect = Rect()
          videoPlayerView.getDrawingRect(mDrawingRect)
          val mWindowArea = mDrawingRect.width() * mDrawingRect.height()
          val point = Point()
          //Visible part of videoPlayerView in global coordinates; false if no part of it is visible.
          val totalDrawingRect = Rect()
          val isPlaing = videoPlayerView.getGlobalVisibleRect(totalDrawingRect, point)
          //For indicate how much is the area visible now for this specific player view.
          val mVisibleArea = totalDrawingRect.height() * totalDrawingRect.width()
          //This float value will be a decimal from 0 to 1 for example .25 which mean player view is showing 25% of total area.
          if (isPlaing && mWindowArea > 0) {
            videoPercentVisible = mVisibleArea.toFloat() / mWindowArea
          }
        }
        return videoPercentVisible >= 0.85
      }
      return false
    }

    /**
     * Does nothing without a URL. Otherwise it sets the repeat mode and registers the listener and
     * click handler before loading the URL into the repository's controller, then attaches the
     * controller to this holder's view. It throws IllegalStateException if the repository has not
     * been set up.
     */
    override fun start() {
      val url = videoUrlWithPath
      if (url != null && url.isNotEmpty()) {
        stopped = false
        setVideoPlayerRepeatMode()
        addListeners()

        val repository = MediaSessionRepository.getInstance()
            ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
        val controller = repository.controller
        controller.setUrl(videoUrlWithPath!!)
        controller.play()
        playerVideoView.setController(controller)
      }
    }

    /**
     * True from the last `stop` until the next `start` with a non-empty URL.
     */
    override val isStopped get() = stopped

    /**
     * A tap on the player opens the full-screen player; the listener receives this holder's
     * loading and first-frame events.
     */
    fun addListeners() {
      playerVideoView.setOnClickListener { view -> showExpandedVideoDialog(view) }

      val repository = MediaSessionRepository.getInstance()
          ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
      val controller = repository.controller

      controller.listeners += listener
    }

    /**
     * Puts the holder back in its idle look, with the thumbnail shown and the spinner hidden, and
     * detaches it from the controller; `setupBlockView` calls this on every bind, so it also needs
     * the repository to be set up.
     */
    override fun stop() {
      stopped = true
      showThumbnail()
      hideProgressBar()
      removeListeners()
      playerVideoView.setController(null)

      val repository = MediaSessionRepository.getInstance()
          ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
      val controller = repository.controller
      controller.listeners -= listener
    }

    /**
     * Undoes `addListeners`, clearing the tap handler and removing this holder's listener from the
     * controller.
     */
    fun removeListeners() {
      playerVideoView.setOnClickListener(null)

      val repository = MediaSessionRepository.getInstance()
          ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
      val controller = repository.controller
      controller.listeners -= listener
    }

    /**
     * Picks one of two repeat modes depending on whether the block asked for auto-play.
     */
    private fun setVideoPlayerRepeatMode() {
      val repository = MediaSessionRepository.getInstance()
          ?: throw IllegalStateException("You have to setup the repository before accessing it using setup(context) method.")
      val controller = repository.controller
      controller.player.setRepeatMode(if (isAutoPlayVideo) 1 else 0)
    }

    /**
     * Does nothing when no PrireRo activity can be found from the view's context. Inline playback
     * is stopped before navigating to the full player, and any picture-in-picture activities are
     * finished first.
     */
    private fun showExpandedVideoDialog(view: View) {
      // The view's context is searched for the app's activity; without one, the tap is ignored.
      val activity = view.context?.findPrireRoActivity() ?: return
      // Stopping first detaches this holder from the controller before the full player fragment is
      // opened.
      stop()
      val uri = videoUrlWithPath!!
      ServiceLocator.pictureInPictureManager().finishActivities(PictureInPictureActivities.values())
      activity.navController.navigate(R.id.to_fragment_player,
          PlayerFragment.playerArgs(uri, null, true), null, null
      )
    }

    /**
     * Indeterminate mode is switched on only while the bar is visible and switched off again in
     * `hideProgressBar`.
     */
    private fun showProgressBar() {
      imageProgress.isIndeterminate = true
      imageProgress.visibility = View.VISIBLE
    }

    private fun hideProgressBar() {
      imageProgress.isIndeterminate = false
      imageProgress.visibility = View.GONE
    }

    /**
     * INVISIBLE rather than GONE keeps the image's space in the layout, so the player area does
     * not collapse when playback starts.
     */
    private fun hideThumbnail() {
      imageView.visibility = View.INVISIBLE
    }

    private fun showThumbnail() {
      imageView.visibility = View.VISIBLE
    }

    companion object {
      private const val VIDEO_CONTROLLER_INDEFINITELY_TIMEOUT = -1
    }
  }

  /**
   * Next id handed to a newly created inline block view; `createInnerBlocks` resets it to 1 on
   * each rebuild, and reused creators do not consume an id.
   */
  var viewId = 1
  /**
   * Guards the load-previous button so repeated taps launch only one `replaceWithPrevious` call
   * while this is true.
   */
  var isLoading: Boolean = false
  /**
   * Inline creators from the last `createInnerBlocks` run, kept so the next rebuild can reuse
   * matching ones instead of inflating new views.
   */
  protected var cachedBlockCreators: MutableList<InlineBlockCreator> = mutableListOf()

  /**
   * Secondary constructor that takes the contrast mode helper from the service locator.
   */
  constructor() : this(ServiceLocator.contrastModeHelper())

  /**
   * Cached inline creators are unregistered too, since this creator owns them.
   */
  override fun unregisterFromChanges() {
    super.unregisterFromChanges()
    cachedBlockCreators.forEach { blockCreator -> blockCreator.unregisterFromChanges() }
  }

  /**
   * Order matters: the base setup runs first, then the supplementary text, then
   * `viewHolder.stop()` so a recycled holder does not keep playing or listening for the previous
   * block's video, then the inline blocks are rebuilt.
   */
  override fun setupBlockView(): TopLevelFeedBlockCreator<C, H> {
    super.setupBlockView()

    // Supplementary text
    if (!TextUtils.isEmpty(blockContent.supplementaryText)) {
      // The text is clickable only when the block defines a supplementary action; otherwise clicks
      // are switched off so a recycled view does not keep an old handler's effect.
      viewHolder.supplementaryText.visibility = View.VISIBLE
      viewHolder.supplementaryText.text = blockContent.supplementaryText
      val supplimentary = actions?.supplementary
      if (supplimentary != null) {
        viewHolder.supplementaryText.setOnClickListener(AppScriptButtonClickListener(supplimentary))
        viewHolder.supplementaryText.isClickable = true
      } else {
        viewHolder.supplementaryText.isClickable = false
      }
    } else {
      viewHolder.supplementaryText.visibility = View.GONE
      viewHolder.supplementaryText.isClickable = false
    }

    viewHolder.stop()
    createInnerBlocks()

    return this
  }

  /**
   * Reload triggers have no effect at this level.
   */
  override fun onReloadTriggered() {  }

  /**
   * SRC_ATOP tints only the spinner's drawn pixels with the primary colour and leaves transparent
   * areas alone.
   */
  override fun themeBlockView(): TopLevelFeedBlockCreator<C, H> {
    viewHolder.imageProgress.indeterminateDrawable.setColorFilter(Themer.getColorPrimary(), PorterDuff.Mode.SRC_ATOP)
    return this
  }

  /**
   * Must run after the holder is bound and before `start`, because `start` reads both the URL and
   * the auto-play flag.
   */
  fun setupVideoView() {
    setVideoUri()
    setVideoAutoPlay()
  }

  /**
   * Tries `textColor` first and falls back to `defaultColor`; returns null when neither parses.
   */
  fun parseColor(textColor: String?, defaultColor: String?): Int? {
    val themeHelper = ThemeHelper.getInstance()
    return themeHelper.parseColor(textColor) ?: themeHelper.parseColor(defaultColor)
  }

  /**
   * Writes the author's name, or "name preposition channel" when the block has a named feed
   * channel, all in one colour. Example: "Ann", "in" and "Runners" become "Ann in Runners".
   * Non-Default appearances use the Foreground1 contrast colour, and Default uses the topic
   * colour.
   */
  fun setupPaxNameAndFeedChannel(textView: TextView) {
    val paxName = blockContent.titleText
    val textColor = if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
      contrastModeHelper.getColor(ContrastModeColor.Foreground1)
    } else {
      getTextTopicColor()
    }

    // A null name gives a span of length 0, so no colour is applied.
    val paxNameText = SpannableString(paxName)
    paxNameText.setSpan(ForegroundColorSpan(textColor), 0, paxName?.length ?: 0, 0)

    val feedChannel = blockContent.feedChannel
    if (feedChannel != null && feedChannel.name.isNotEmpty()) {
      val prepositionText = SpannableString(feedChannel.preposition)
      prepositionText.setSpan(ForegroundColorSpan(textColor), 0, feedChannel.preposition.length, 0)
      val channelNameText = SpannableString(feedChannel.name)
      channelNameText.setSpan(ForegroundColorSpan(textColor), 0, feedChannel.name.length, 0)
      textView.text = TextUtils.concat(paxNameText, " ", prepositionText, " ", channelNameText)
    } else {
      textView.text = paxNameText
    }
  }

  /**
   * True when the block's theme JSON has the topic text colour key; open so subclasses can ignore
   * the theme.
   */
  open fun hasTextColor() = blockData.blockTheme.has(THEME_TEXT_COLOR_TOPIC_KEY)

  /**
   * With the Default appearance, a themed colour is parsed (falling back to black if it does not
   * parse) or a fixed default is used; any other appearance takes Foreground1 from the contrast
   * helper.
   */
  fun getTextTopicColor(): Int {
    return when (contrastModeHelper.appearance) {
      ContrastModeHelper.Appearance.Default -> when {
        hasTextColor() -> {
          parseColor(blockData.blockTheme.get(THEME_TEXT_COLOR_TOPIC_KEY).asText(), DEFAULT_BLACK_TEXT_COLOR)!!
        }
        else -> {
          ThemeColors.getInstance()
          // default topic text color
          -15461356
        }
      }
      else -> {
        contrastModeHelper.getColor(ContrastModeColor.Foreground1)
      }
    }
  }

  /**
   * The raw URL passes through `MediaUrlResolver` before being stored, and the spinner is shown
   * with the player so it covers the wait before the first frame; with no URL both views are
   * hidden and `isPlayable` becomes false.
   */
  private fun setVideoUri() {
    if (viewHolder == null) {
      return
    }

    if (blockContent.videoUrl?.isNotEmpty() == true) {
      viewHolder.videoUrlWithPath = MediaUrlResolver.resolve(blockContent.videoUrl ?: "")
      viewHolder.playerVideoView.visibility = View.VISIBLE
      viewHolder.imageProgress.visibility = View.VISIBLE
    } else {
      viewHolder.videoUrlWithPath = null
      viewHolder.playerVideoView.visibility = View.GONE
      viewHolder.imageProgress.visibility = View.GONE
    }
  }

  private fun setVideoAutoPlay() {
    if (viewHolder != null) {
      viewHolder.isAutoPlayVideo = blockContent.isAutoPlayVideo
    }
  }

  /**
   * A load-previous button appears only when the block has both a load-previous action and a
   * previous page.
   */
  private fun canLoadPrevious(): Boolean =
      actions?.loadPrevious != null &&
          blockContent.previousPage != null

  /**
   * Rebuilds the nested block list from scratch. With no inline blocks the container is hidden.
   * Otherwise each block reuses a cached creator whose `isFromBlockInfo` matches, or builds a new
   * one through create, setup, theme and register, in that order.
   */
  override fun createInnerBlocks() {
    // Cleared first so views from an earlier bind never stay behind.
    viewHolder.llInnerBlocks.removeAllViews()
    val blocks = blockContent.inlineBlocks


    if (blockContent != null && blocks != null && !blocks.isEmpty()) {
      viewHolder.llInnerBlocks.visibility = View.VISIBLE

      if (canLoadPrevious()) {
        addLoadPreviousButton(viewHolder.llInnerBlocks)
      }
      val tempCreators = mutableListOf<InlineBlockCreator>()
      viewId = 1
      // Dividers: without a load-previous button, one goes before the first block and one between
      // each pair; three blocks give divider, b1, divider, b2, divider, b3. With the button, its
      // own surrounding dividers replace the leading one.
      blocks.forEachIndexed { index, blockInfo ->

        if (index == 0 && canLoadPrevious().not()) {
          viewHolder.llInnerBlocks.addDivider("#969696")
        }
        // Match through `isFromBlockInfo`, so a block whose info has not changed keeps its
        // existing creator and view.
        val existentBlockCreator = getCachedBlockCreator(blockInfo)

        val blockCreator = existentBlockCreator
            ?: (blockInfo.newBlockCreator)
                .createNewBlockView(viewHolder.llInnerBlocks, viewId++)
                .setupBlockView()
                .themeBlockView()
                .registerReloadTriggers()
                .let { it as InlineBlockCreator }

        // A reused view may still sit in the layout that was just cleared, or in another parent.
        val blockView = blockCreator.viewHolder.getBlockView()

        // A view can have only one parent, and `addView` throws if it already has one, so it is
        // detached first; a parent that is not a ViewGroup is left as is.
        if (blockView.parent != null) {
          try {
            (blockView.parent as ViewGroup).removeView(blockView)
          } catch (e: ClassCastException) {
          }
        }

        viewHolder.llInnerBlocks.addView(blockView)

        if (index < blocks.size - 1) {
          viewHolder.llInnerBlocks.addDivider("#969696")
        }

        tempCreators.add(blockCreator)
      }

      // Compares by identity: only creators that were not reused in this pass are unregistered,
      // then the cache is replaced with this pass's creators in display order.
      cachedBlockCreators.filter { cached -> tempCreators.none { it === cached } }
          .forEach { dropped -> dropped.unregisterFromChanges() }
      cachedBlockCreators.clear()
      cachedBlockCreators.addAll(tempCreators)

    } else {
      viewHolder.llInnerBlocks.visibility = View.GONE
    }
  }

  /**
   * Returns the first cached creator that reports it was built from `blockInfo`, or null.
   */
  private fun getCachedBlockCreator(blockInfo: BlockInfo<*, *>) : InlineBlockCreator? {
    return cachedBlockCreators.find { creator -> creator.isFromBlockInfo(blockInfo) }
  }

  /**
   * Adds a centred text row with a selectable background, using the load-previous action's label,
   * wrapped in dividers. A tap swaps the label for the translated loading text, removes the
   * background and runs `replaceWithPrevious` in the app scope.
   */
  private fun addLoadPreviousButton(linearLayout: LinearLayout) {
    val textView = TextView(viewHolder.getBlockView().context)
    TextViewCompat.setTextAppearance(textView, R.style.SocialFeed_Description)
    textView.applySelectableBackground()

    val viewLayoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    textView.layoutParams = viewLayoutParams
    textView.gravity = Gravity.CENTER

    // 4dp of vertical padding turned into pixels for the screen; at density 2.0 it gives 8px top
    // and bottom.
    val top = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, textView.resources.displayMetrics).toInt()
    textView.setPadding(0, top, 0, top)

    // The tag marks this row so it can be told apart from inline block views in the same
    // container.
    textView.tag = VIEW_TAG_LOAD_PREVIOUS_BLOCKS
    textView.text = actions?.loadPrevious?.label
    textView.setOnClickListener {
      // The flag is set before the coroutine starts, so further taps before it is reset are
      // ignored.
      if (!this.isLoading) {
        this.isLoading = true

        textView.text = ServiceLocator.translator().translate("general.loading_data")
        textView.setTextColor(-6908266)
        textView.background = null

        // Runs in the app-wide scope rather than a view-bound one, so the request continues even
        // if this view is recycled.
        ServiceLocator.appScope.launch {
          replaceWithPrevious(actionLauncher)
        }
      }
    }

    viewHolder.llInnerBlocks.addDivider("#969696")
    linearLayout.addView(textView)
    viewHolder.llInnerBlocks.addDivider("#969696")
  }

  /**
   * Returns the feed bottom padding dimension when actions are visible and the button height
   * dimension otherwise. For example, with actions hidden the result equals `feed_button_height`
   * in pixels.
   */
  fun getBottomPadding(actionsVisible: Boolean): Int {
    var bottomPadding = viewHolder.itemView.context.resources.getDimension(R.dimen.feed_bottom_padding).toInt()
    val button = viewHolder.itemView.context.resources.getDimension(R.dimen.feed_button_height).toInt()

    if (!actionsVisible) {
      bottomPadding = button
    }

    return bottomPadding
  }

  /**
   * Shows `textToShow` in `textView`, cutting it when it is longer than `ELLIPSIZE_MAX_CHARS`
   * unless `showFullText` is set. The "show more" button stores the full-text choice in the
   * content and calls this method again with `showFullText` true. Empty or null text hides both
   * views.
   */
  fun placeText(textToShow: String?, textView: TextView, showMoreButton: TextView, bottomLayout: View?, showFullText: Boolean) {
    if (textToShow.isNullOrEmpty()) {
      textView.visibility = View.GONE
      showMoreButton.visibility = View.GONE

    } else {

      textView.visibility = View.VISIBLE
      textView.text = textToShow
      textView.contentDescription = textToShow

      // Example: a 250-character text is shown as its first 200 characters plus "...", 203 in all;
      // a text of exactly 200 characters is shown whole.
      if (!showFullText && textToShow.length > ELLIPSIZE_MAX_CHARS) {
        textView.text = "${textToShow.subSequence(0, ELLIPSIZE_MAX_CHARS)}..."

        showMoreButton.setTextColor(Themer.getColorPrimary())
        showMoreButton.visibility = View.VISIBLE
        // The choice is saved in `blockContent`, so a later bind of the same content can pass
        // `showFullText` and skip cutting.
        showMoreButton.setOnClickListener { _ ->
          blockContent.setShowFullText(true)
          placeText(textToShow, textView, showMoreButton, bottomLayout, true)
        }
      } else {
        showMoreButton.visibility = View.GONE
      }

      // Links are applied after the text is cut, so a link range past the shortened text can raise
      // IndexOutOfBoundsException; that case is logged and the text stays without links.
      try {
        FeedHelper.applyTextLinks(textView, blockContent.links, actions?.links)
      } catch (ie: IndexOutOfBoundsException) {
        ErrorLogger.log(javaClass.simpleName, "Error while applying feed links: ", ie)
      }
    }
  }

  /**
   * The container is cleared before adding, so rebinding does not duplicate buttons; the footer
   * block is then made visible.
   */
  fun addFooterBlockActions(actions: List<*>, footerContainer: ViewGroup) {
    cleanActionsContainer(footerContainer)

    val footerToolbarText = initFooterToolbarLabel(footerContainer.context)

    addFooterBlockAppScriptActions(footerToolbarText, actions, footerContainer)

    showFooterBlock()
  }

  /**
   * Non-Default appearances override the label's text colour with Foreground1; Default keeps the
   * label's own styling.
   */
  fun initFooterToolbarLabel(context: Context?): FooterToolbarLabel {
    val label = FooterToolbarLabel(context!!)
    if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
      label.setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
    }
    return label
  }

  /**
   * Footer buttons report back through the left-action listener.
   */
  fun addFooterBlockAppScriptActions(footerToolbarText: FooterToolbarText?, actions: List<*>, footerContainer: ViewGroup?) {
    addAppScriptActions(actions, footerContainer, mBlockLeftActionListener, footerToolbarText)
  }

  /**
   * The container's visibility is set from the list before it is cleared and refilled with buttons
   * styled as `FooterToolbarAction`.
   */
  fun addLeftActions(actions: List<*>) {
    showOrHideActionContainer(actions, viewHolder.mLeftActions)
    cleanActionsContainer(viewHolder.mLeftActions)
    val footerToolbarText = FooterToolbarAction(viewHolder.mLeftActions.context)
    addLeftAppScriptActions(actions, viewHolder.mLeftActions, footerToolbarText)
  }

  fun addRightActions(actions: List<*>) {
    showOrHideActionContainer(actions, viewHolder.mRightActions)
    cleanActionsContainer(viewHolder.mRightActions)
    val footerToolbarText = FooterToolbarAction(viewHolder.mRightActions.context)
    addRightAppScriptActions(actions, viewHolder.mRightActions, footerToolbarText)
  }

  fun addLeftAppScriptActions(actions: List<*>, actionsContainer: ViewGroup?, footerToolbarText: FooterToolbarText?) {
    addAppScriptActions(actions, actionsContainer, mBlockLeftActionListener, footerToolbarText)
  }

  fun addRightAppScriptActions(actions: List<*>, actionsContainer: ViewGroup?, footerToolbarText: FooterToolbarText?) {
    addAppScriptActions(actions, actionsContainer, mBlockRightActionListener, footerToolbarText)
  }

  /**
   * Each raw entry is converted to an `AppScriptButton` with the shared Jackson mapper, and the
   * button adds its own view to the container; an empty list adds nothing and leaves the container
   * as it was.
   */
  fun addAppScriptActions(actions: List<*>, actionsContainer: ViewGroup?, actionListener: AppScriptButtonClickListener.OnResult?, footerToolbarText: FooterToolbarText?) {
    if (isActionListEmpty(actions)) {
      return
    }

    for (i in actions.indices) {
      val appScriptButton = objectMapper.convertValue(actions[i], AppScriptButton::class.java)
      appScriptButton.addAction(actionsContainer, viewHolder, blockInfo, actionListener, footerToolbarText)
    }
  }

  /**
   * The old click listener is cleared first so a recycled icon never keeps the previous block's
   * action.
   */
  fun setupSupplementaryImage(imageView: ImageView) {
    val supplementaryIconUrl = blockContent.supplementaryIconUrl

    imageView.setOnClickListener(null)

    if (!TextUtils.isEmpty(supplementaryIconUrl)) {
      imageView.visibility = View.VISIBLE
      loadImage(supplementaryIconUrl, imageView)

      val supplementary = actions?.supplementary

      if (supplementary != null) {
        imageView.setOnClickListener(AppScriptButtonClickListener(supplementary))
        imageView.isClickable = true
      } else {
        imageView.isClickable = false
      }
    } else {
      imageView.visibility = View.GONE
      imageView.isClickable = false
    }
  }

  /**
   * The icon shows only when there is a menu with a non-empty icon URL; what the menu does on tap
   * is set up by `showContextualMenu`.
   */
  fun setupContextualMenu(contextualMenuIcon: ImageView, feedContextualMenu: FeedContextualMenu?) {
    if (feedContextualMenu == null) {
      contextualMenuIcon.visibility = View.GONE
      return
    }

    val postContextualMenuIconUrl = feedContextualMenu.iconUrl

    if (!TextUtils.isEmpty(postContextualMenuIconUrl)) {
      contextualMenuIcon.visibility = View.VISIBLE
      loadImage(postContextualMenuIconUrl, contextualMenuIcon)
    } else {
      contextualMenuIcon.visibility = View.GONE
    }
  }

  fun loadImage(iconUrl: String?, contextualMenuIcon: ImageView?) {
    ImageLoader.loadImage(iconUrl, contextualMenuIcon, null)
  }

  /**
   * Runs the footer block, the separator line and the action buttons in turn from the same action
   * data.
   */
  fun setupFooter(blockData: MultipleActionBlockData<*>, footerContainer: ViewGroup) {
    setupFooterBlock(blockData.actions, footerContainer)
    showOrHideFooterLineSeparator(blockData.actions)
    setupFooterActions(blockData.actions)
  }

  /**
   * The footer block is filled when the toolbar has block actions and hidden otherwise.
   */
  fun setupFooterBlock(feedActions: MultipleActionBlockData<*>.Actions, footerContainer: ViewGroup) {
    val feedToolbarActions = feedActions.feedToolbarActions
    if (hasBlockActions(feedToolbarActions)) {
      addFooterBlockActions(feedToolbarActions.footerBlock, footerContainer)
    } else {
      hideFooterBlock()
    }
  }

  /**
   * The separator line above the footer shows only when footer actions exist.
   */
  fun showOrHideFooterLineSeparator(feedActions: MultipleActionBlockData<*>.Actions) {
    val feedToolbarActions = feedActions.feedToolbarActions
    if (hasFooterActions(feedToolbarActions)) {
      showFooterBlockLineSeparator()
    } else {
      hideFooterBlockLineSeparator()
    }
  }

  /**
   * Three cases: with footer actions, the left container is stretched to full width and takes
   * them; with neither footer nor block actions, the plain left and right lists are used; with
   * block actions only, the side containers are not touched.
   */
  fun setupFooterActions(feedActions: MultipleActionBlockData<*>.Actions) {
    val feedToolbarActions = feedActions.feedToolbarActions
    if (hasFooterActions(feedToolbarActions)) {
      expandLeftActionContainerLayout()
      addLeftActions(feedToolbarActions.footerActions)
    } else if (!hasBlockActions(feedToolbarActions)) {
      addLeftActions(feedActions.leftActions)
      addRightActions(feedActions.rightActions)
    }
  }

  /**
   * Makes the left container span the whole row so footer actions are not squeezed beside the
   * right container.
   */
  fun expandLeftActionContainerLayout() {
    val lp = viewHolder.mLeftActions.layoutParams as ConstraintLayout.LayoutParams
    lp.width = ViewGroup.LayoutParams.MATCH_PARENT
    lp.height = ViewGroup.LayoutParams.WRAP_CONTENT
    viewHolder.mLeftActions.layoutParams = lp
  }

  /**
   * Hides the toolbar and its separator for an empty list; otherwise clears the toolbar and
   * rebuilds its buttons.
   */
  fun setupModeratorToolbar(moderatorFooterLayout: ViewGroup, moderatorActions: List<AppScriptButton>) {
    if (moderatorActions.isEmpty()) {
      moderatorFooterLayout.visibility = View.GONE
      hideModeratorBlockLineSeparator()
    } else {
      moderatorFooterLayout.visibility = View.VISIBLE
      showModeratorBlockLineSeparator()
      cleanActionsContainer(moderatorFooterLayout)
      addModeratorButtons(moderatorFooterLayout, moderatorActions)
    }
  }

  fun showModeratorBlockLineSeparator() {
    viewHolder.moderatorBarBlockLineSeparatorView.visibility = View.VISIBLE
  }

  fun hideModeratorBlockLineSeparator() {
    viewHolder.moderatorBarBlockLineSeparatorView.visibility = View.GONE
  }

  /**
   * A fresh token object is stored as the layout's tag on each build. An image callback from an
   * earlier build sees a different tag and drops its button, so a rebuild never gets stale
   * buttons.
   */
  fun addModeratorButtons(moderatorFooterLayout: ViewGroup, moderatorActions: List<AppScriptButton>) {
    val context = moderatorFooterLayout.context
    val buildToken = Any()
    moderatorFooterLayout.tag = buildToken
    for (appScriptButton in moderatorActions) {
      // Each button is added only when its icon finishes loading, so the buttons appear in the
      // order their images complete.
      ImageLoader.fetchImage(appScriptButton.iconUrl, context, Integer.MIN_VALUE, Integer.MIN_VALUE, object : ImageLoader.ImageLoadingListener() {
        override fun onLoadingComplete(loadedImage: Drawable?) {
          if (moderatorFooterLayout.tag !== buildToken) {
            return
          }
          val bitmap = DrawableUtils.toBitmap(loadedImage)
          val moderatorButtonLayout = createModeratorButton(context, bitmap, appScriptButton)
          moderatorFooterLayout.addView(moderatorButtonLayout)
        }
      })
    }
  }

  /**
   * Builds the button view, then attaches the script click handler for that button.
   */
  fun createModeratorButton(context: Context, image: Bitmap?, appScriptButton: AppScriptButton): ViewGroup {
    val moderatorButtonView = initModeratorButtonView(context, image, appScriptButton.label, appScriptButton.isSelected)
    initClickListenerForModeratorButton(moderatorButtonView, appScriptButton)
    return moderatorButtonView
  }

  /**
   * Inflates one moderator cell and fills in its icon and label; selection changes its state, its
   * text colour and, when selected, its background.
   */
  fun initModeratorButtonView(context: Context, image: Bitmap?, label: String?, isSelected: Boolean): ViewGroup {
    val inflate = LayoutInflater.from(context).inflate(R.layout.feed_moderator_action_cell, null)
    val moderatorButtonView = inflate as ViewGroup

    // Width 0 with weight 1 splits the row evenly, so three buttons each take a third.
    val layoutParams = LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT)
    layoutParams.gravity = Gravity.CENTER
    layoutParams.weight = 1f
    moderatorButtonView.layoutParams = layoutParams

    val moderatorButtonImageView = moderatorButtonView.findViewById<ImageView>(R.id.feedModeratorActionImage)
    val moderatorButtonTextView = moderatorButtonView.findViewById<TextView>(R.id.feedModeratorActionLabel)

    moderatorButtonTextView.text = label
    moderatorButtonImageView.setImageBitmap(image)

    if (isSelected) {
      moderatorButtonView.isSelected = true
      moderatorButtonView.setBackgroundColor(-855310)
      moderatorButtonTextView.setTextColor(-11842741)
    } else {
      moderatorButtonView.isSelected = false
      moderatorButtonTextView.setTextColor(-7895161)
    }
    return moderatorButtonView
  }

  /**
   * On success, the returned action list is sorted by ascending `order` (nulls first, as
   * `compareValues` ranks them), saved back into the block data, and used to rebuild the toolbar;
   * orders 3, 1, 2 become 1, 2, 3.
   */
  fun initClickListenerForModeratorButton(moderatorButtonView: ViewGroup, appScriptButton: AppScriptButton?) {
    moderatorButtonView.setOnClickListener(AppScriptButtonClickListener(
        null,
        blockInfo,
        appScriptButton,
        viewHolder,
        object : AppScriptButtonClickListener.OnResult {
          override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockInfo: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
            // `post` moves the rebuild onto the view's UI thread, since the result may arrive from
            // another thread.
            viewHolder?.itemView?.post {
              val sortedList = actions.sortedWith(Comparator { a1, a2 -> compareValues(a1.order, a2.order) })
              blockData.actions?.setModeratorActions(sortedList)
              setupModeratorToolbar((viewHolder as FeedViewHolder).moderatorFooter, sortedList)
            }
          }

          override fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockInfo: BlockInfo<*, *>?) {
            ErrorLogger.log(error)
          }
        }
    ))
  }

  /**
   * Footer and separator visibility helpers, called by the footer setup methods above.
   */
  fun showFooterBlock() {
    viewHolder.llFooterBlock.visibility = View.VISIBLE
  }

  fun hideFooterBlock() {
    viewHolder.llFooterBlock.visibility = View.GONE
  }

  fun showFooterBlockLineSeparator() {
    viewHolder.footerBlockLineSeparatorView.visibility = View.VISIBLE
  }

  fun hideFooterBlockLineSeparator() {
    viewHolder.footerBlockLineSeparatorView.visibility = View.GONE
  }

  /**
   * Uses the larger footer padding only when a side action container is visible and there are no
   * inline blocks below it; otherwise the button height is used. The padding is set on the left
   * container's parent, which must be a ConstraintLayout.
   */
  fun applyBottomPadding() {
    if ((viewHolder.mLeftActions.visibility == View.VISIBLE || viewHolder.mRightActions.visibility == View.VISIBLE) && (viewHolder.llInnerBlocks.visibility != View.VISIBLE)) {
      (viewHolder.mLeftActions.parent as ConstraintLayout).setPadding(0, 0, 0, getBottomPadding(true))
    } else {
      (viewHolder.mLeftActions.parent as ConstraintLayout).setPadding(0, 0, 0, getBottomPadding(false))
    }
  }

  /**
   * A null or empty list hides the container and returns early. Otherwise old children are removed
   * and one row per attachment is inflated, with its icon, title and subtitle filled in and, if it
   * has an action, a click handler that runs its script.
   */
  fun addAttachments(parent: ViewGroup, attachments: List<FeedAttachment>?) {
    if (attachments == null || attachments.isEmpty()) {
      parent.visibility = View.GONE
      return
    }

    parent.visibility = View.VISIBLE
    parent.removeAllViews()

    for (attachment in attachments) {
      // Inflated with the parent for layout params but not attached, then added explicitly at the
      // end of the loop.
      val layout = LayoutInflater.from(parent.context)
          .inflate(R.layout.feed_attachment_layout, parent, false) as ViewGroup

      // Applied before filling so contrast colours are in place when the row first draws.
      styleAttachmentForContrastMode(layout)

      val ivAttachmentIcon = layout.findViewById<ImageView>(R.id.ivIcon)

      if (!TextUtils.isEmpty(attachment.iconUrl)) {
        ivAttachmentIcon.visibility = View.VISIBLE
        ImageLoader.loadImage(attachment.iconUrl, ivAttachmentIcon, object : ImageLoader.ImageLoadingListener() {
          override fun onLoadingComplete(loadedImage: Drawable?) {
            ivAttachmentIcon.setImageDrawable(loadedImage)
          }
        })
      } else {
        ivAttachmentIcon.setImageDrawable(null)
        ivAttachmentIcon.visibility = View.GONE
      }

      if (!TextUtils.isEmpty(attachment.title)) {
        val title = layout.findViewById<TextView>(R.id.tvTitle)
        title.text = attachment.title
        layout.findViewById<TextView>(R.id.tvTitle).contentDescription = "feed attachment" + attachment.title
      }

      if (!TextUtils.isEmpty(attachment.subtitle)) {
        val desc = layout.findViewById<TextView>(R.id.tvDescription)
        desc.text = attachment.subtitle
      } else {
        layout.findViewById<View>(R.id.tvDescription).visibility = View.GONE
      }

      // Script failures are logged instead of thrown, so a bad attachment action does not crash
      // the tap handler.
      if (attachment.action != null) {
        layout.setOnClickListener {
          try {
            ServiceLocator.appScriptsExecutor().executeAppScript(attachment.action)
          } catch (ex: Exception) {
            ErrorLogger.log(ex)
          }
        }
      }

      parent.addView(layout)
    }
  }

  /**
   * Default appearance keeps the layout's own colours; other modes set Background3 on the wrapper,
   * a Foreground2 stroke when the wrapper is a card, and a Foreground1 title.
   */
  private fun styleAttachmentForContrastMode(attachmentLayout: ViewGroup) {
    if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
      return
    }

    attachmentLayout.findViewById<View>(R.id.wrappingLayout)?.run {
      setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background3))
      (this as? MaterialCardView)?.setStrokeColor(ColorStateList.valueOf(contrastModeHelper.getColor(ContrastModeColor.Foreground2)))
    }

    attachmentLayout.findViewById<TextView>(R.id.tvTitle)?.run {
      setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
    }
  }

  private fun getAttachmentBackgroundColor(mainColor: Int): Int {
    return Color.argb(20 /*0.08 alpha*/, Color.red(mainColor), Color.green(mainColor), Color.blue(mainColor))
  }

  /**
   * No menu means no popup; the Dark appearance wraps the context in the dark popup theme, and
   * every other appearance uses the view's own context.
   */
  fun showContextualMenu(view: View, feedContextualMenu: FeedContextualMenu?) {
    if (feedContextualMenu == null){
      return
    }

    val context = if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Dark) {
      ContextThemeWrapper(view.context, R.style.DarkPopupTheme)
    } else {
      view.context
    }

    val feedContextualMenuPopup = PopupMenu(context, view)
    addContextualMenuItems(feedContextualMenuPopup, feedContextualMenu.actions)

    feedContextualMenuPopup.setOnMenuItemClickListener(getContextualMenuItemClickListener(feedContextualMenu.actions))
    feedContextualMenuPopup.show()
  }

  /**
   * Each action's first component becomes an item title; the click listener matches items back by
   * comparing `label` with the item title, so titles act as keys.
   */
  fun addContextualMenuItems(popupMenu: PopupMenu, feedContextualMenuActions: List<FeedContextualMenuAction>) {
    feedContextualMenuActions.forEach {
      popupMenu.menu.add(it.component1())
    }
  }

  /**
   * Runs the action whose label equals the tapped item's title; returning false reports the click
   * as not consumed.
   */
  fun getContextualMenuItemClickListener(feedContextualMenuActions: List<FeedContextualMenuAction>?): PopupMenu.OnMenuItemClickListener {
    return PopupMenu.OnMenuItemClickListener {
      feedContextualMenuActions?.first { feedContextualMenuAction -> feedContextualMenuAction.label == it.title }
          ?.let { runContextualMenuAppScript(it) }
      return@OnMenuItemClickListener false
    }
  }

  /**
   * Builds script info from the action's path and params; failures are logged, not thrown.
   */
  fun runContextualMenuAppScript(feedContextualMenuAction: FeedContextualMenuAction) {
    val appScriptInfo = AppScriptInfo.fromPathAndParams(feedContextualMenuAction.path, feedContextualMenuAction.params)
    try {
      ServiceLocator.appScriptsExecutor().executeAppScript(appScriptInfo)
    } catch (ex: Exception) {
      ErrorLogger.log(ex)
    }
  }

  /**
   * The whole item is also made unclickable in addition to the base removal.
   */
  override fun removeBlockClickFeedback() {
    super.removeBlockClickFeedback()
    viewHolder.itemView.isClickable = false
  }

  companion object {
    /**
     * Upper length in characters before `placeText` cuts the text.
     */
    const val ELLIPSIZE_MAX_CHARS = 200
    const val I18N_FEED_TEXT_EXPAND = "feed.text_expand"
    private const val VIEW_TAG_LOAD_PREVIOUS_BLOCKS = "LoadPreviousBlocks"
    const val THEME_TEXT_COLOR_TOPIC_KEY = "text_color_topic"
    const val DEFAULT_BLACK_TEXT_COLOR = "#000000"

    /**
     * One mapper shared by all creators, used to turn raw action entries into `AppScriptButton`
     * objects.
     */
    val objectMapper: ObjectMapper = ObjectMapperFactory.getObjectMapper()

    /**
     * Shared by all instances, so it works only through its parameters. After a left or footer
     * action succeeds, it finds the left action with the same `order`, replaces it in the block
     * data, and on the UI thread updates the icon and label of the child at the same index. This
     * relies on the container's children matching the list order.
     */
    protected var mBlockLeftActionListener: AppScriptButtonClickListener.OnResult = object : AppScriptButtonClickListener.OnResult {
      override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockContent: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
        // An update with neither an icon nor a label, or no action at all, changes nothing.
        if (action?.iconUrl == null && action?.label == null) {
          return
        }

        // The cast means only adjustable-size block infos may be passed here, or a
        // ClassCastException is thrown.
        val feedInfo = blockContent as AdjustableSizeBlockInfo<*>

        val length = feedInfo.embeddedBlockData.actions.leftActions.size
        for (i in 0 until length) {
          val appScriptButton = objectMapper.convertValue(feedInfo.embeddedBlockData.actions.leftActions[i], AppScriptButton::class.java)
          // Entries are converted before comparing because the stored list may hold raw data
          // rather than `AppScriptButton` objects.
          if (appScriptButton.order == action.order) {
            feedInfo.embeddedBlockData.actions.leftActions[i] = action
            val feedViewHolder = viewHolder as FeedViewHolder
            // The view change is posted so it runs on the block view's UI thread; `break` stops
            // after the first matching order.
            feedViewHolder.getBlockView().post {
              val leftButton = feedViewHolder.mLeftActions.getChildAt(i)
              val buttonImageView = leftButton.findViewById<ImageView>(R.id.ivActionIcon)
              if (!TextUtils.isEmpty(action.iconUrl)) {
                buttonImageView.visibility = View.VISIBLE
                ImageLoader.loadImage(action.iconUrl, buttonImageView, null)
              } else {
                buttonImageView.visibility = View.GONE
              }

              val leftText = feedViewHolder.mLeftActions.getChildAt(i).findViewById<TextView>(R.id.tvActionLabel)

              if (!TextUtils.isEmpty(action.label)) {
                leftText.text = action.label
                leftText.visibility = View.VISIBLE
              } else {
                leftText.visibility = View.GONE
              }
            }
            break
          }
        }
      }

      override fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockContent: BlockInfo<*, *>?) {
      }
    }

    /**
     * Same as the left listener, applied to `rightActions` and the right container's children.
     */
    protected var mBlockRightActionListener: AppScriptButtonClickListener.OnResult = object : AppScriptButtonClickListener.OnResult {
      override fun onSuccess(viewHolder: BlockCreator.BlockViewHolder?, action: AppScriptButton?, blockContent: BlockInfo<*, *>?, actions: List<AppScriptButton>) {
        // Skips updates with no new icon and no new label.
        if (action?.iconUrl == null && action?.label == null) {
          return
        }

        val feedInfo = blockContent as AdjustableSizeBlockInfo<*>

        val length = feedInfo.embeddedBlockData.actions.rightActions.size
        for (i in 0 until length) {
          val appScriptButton = objectMapper.convertValue(feedInfo.embeddedBlockData.actions.rightActions[i], AppScriptButton::class.java)
          // The first right action with the same `order` is replaced in the data and then redrawn
          // at its index.
          if (appScriptButton.order == action.order) {
            feedInfo.embeddedBlockData.actions.rightActions[i] = action
            val feedViewHolder = viewHolder as FeedViewHolder

            // Posted to the UI thread, as in the left listener, since the callback may arrive
            // elsewhere.
            feedViewHolder.getBlockView().post {
              val rightButton = feedViewHolder.mRightActions.getChildAt(i)
              val buttonImageView = rightButton.findViewById<ImageView>(R.id.ivActionIcon)
              if (!TextUtils.isEmpty(action.iconUrl)) {
                buttonImageView.visibility = View.VISIBLE
                ImageLoader.loadImage(action.iconUrl, buttonImageView, null)
              } else {
                buttonImageView.visibility = View.GONE
              }


              val rightText = feedViewHolder.mRightActions.getChildAt(i).findViewById<TextView>(R.id.tvActionLabel)

              if (!TextUtils.isEmpty(action.label)) {
                rightText.text = action.label
                rightText.visibility = View.VISIBLE
              } else {
                rightText.visibility = View.GONE
              }
            }
            break
          }
        }
      }

      override fun onError(error: Throwable?, viewHolder: BlockCreator.BlockViewHolder?, blockContent: BlockInfo<*, *>?) {
      }
    }
  }
}
