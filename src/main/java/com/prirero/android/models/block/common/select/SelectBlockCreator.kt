/*
 * Builds a select-style form block: a text view that shows a placeholder and, when tapped, hides
 * the keyboard and opens a bottom sheet listing the choices. setupBlockView fills in the text,
 * setupActions attaches the click handler and themeBlockView applies the colors. Picking an item
 * stores it on the view holder, shows its title and closes the sheet. The stored item's id becomes
 * the block's input value, and the item is saved to and restored from a Bundle.
 */
package com.prirero.android.models.block.common.select

import android.content.Context
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.node.NullNode
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.prirero.android.helpers.ContrastModeColor
import com.prirero.android.helpers.ContrastModeHelper
import com.prirero.android.helpers.Themer
import com.prirero.android.models.block.BlockCreator
import com.prirero.android.models.block.NewBlockCreator
import com.prirero.android.models.block.common.select.adapter.SelectBlockAdapter
import com.prirero.android.models.block.common.select.adapter.SelectBlockItemDecoration
import com.prirero.android.models.block.common.select.data.SelectContent
import com.prirero.android.models.block.common.select.data.SelectableContent
import com.prirero.gocab17.R
import o.Injection as ContrastModeHelperProvider
import o.DeviceUtils
import common.onClick

class SelectBlockCreator : NewBlockCreator<SelectContent, SelectBlockCreator.SelectBlockViewHolder>() {
    /**
     * Fetched once per creator; it decides whether contrast mode is on and supplies the colors for
     * the bottom sheet and its title.
     */
    private val contrastModeHelper: ContrastModeHelper = ContrastModeHelperProvider.contrastModeHelper()
    /**
     * Runs the parent setup before writing the placeholder text, and returns this so calls can be
     * chained.
     */
    override fun setupBlockView(): SelectBlockCreator {
        super.setupBlockView()
        setupViewHolder()
        return this
    }

    fun setupViewHolder() {
        viewHolder.selectBlockText.text = blockContent.placeHolder
    }

    override fun setupActions(): SelectBlockCreator = this.apply { setupListeners() }

    fun setupListeners() {
        viewHolder.blockView.onClick {
            onBlockClicked()
        }
    }

    /**
     * The container gets Background3, the text Foreground1 and the divider Background2, with
     * NullNode.instance passed as Themer's JSON node argument.
     */
    override fun themeBlockView(): SelectBlockCreator = this.apply {
        Themer.themeBackground(viewHolder.blockView, NullNode.instance, ContrastModeColor.Background3)
        Themer.applyText("", viewHolder.selectBlockText, NullNode.instance, ContrastModeColor.Foreground1)
        Themer.themeBackground(viewHolder.selectBlockDivider, NullNode.instance, ContrastModeColor.Background2)
    }

    /**
     * The keyboard is hidden first so it does not stay open over the bottom sheet.
     */
    fun onBlockClicked() {
        hideKeyboard()
        showBottomListSheet(blockContent.listTitle, blockContent.items)
    }

    internal fun hideKeyboard() {
        DeviceUtils.hideKeyboard(viewHolder.blockView.context, viewHolder.selectBlockText)
    }

    fun showBottomListSheet(title: String, items: List<SelectableContent>) {
        // If the item view has no context, no sheet is shown and bottomSheetDialog keeps whatever
        // it held before.
        viewHolder.itemView.context?.let {
            bottomSheetDialog = createBottomSheetDialog(it, title, items, initSelectBlockItemListener())
            bottomSheetDialog.show()
        }
    }

    /**
     * Each dialog gets a fresh listener. It reads bottomSheetDialog when an item is picked, so
     * that field must hold the dialog currently showing.
     */
    fun initSelectBlockItemListener(): SelectBlockItemListener = object : SelectBlockItemListener {
        override fun onSelectBlockItemSelected(selectableContent: SelectableContent) {
            viewHolder.selectableContent = selectableContent
            updateBlockText(selectableContent.title)
            bottomSheetDialog.dismiss()
        }
    }


    /**
     * Only the chosen item is saved. restoreFromBundle looks for it inside a bundle nested under
     * blocks_nav_ plus the block's input key, so the caller has to nest this bundle there.
     */
    override fun getBundleToRestore(): Bundle = Bundle().apply {
        putParcelable("selectable", viewHolder.selectableContent)
    }

    override fun restoreFromBundle(bundle: Bundle) {
        bundle.getBundle("blocks_nav_${blockInputKey}")?.let { bundle ->

            val loadedSelectable = bundle.getParcelable<SelectableContent>("selectable")

            // A missing item, or one with an empty id, is ignored, which leaves the current text
            // and selection unchanged.
            if (loadedSelectable != null && loadedSelectable.id.isNotEmpty()) {
                viewHolder.selectableContent = loadedSelectable
                viewHolder.selectBlockText.text = loadedSelectable.title
            }
        }
    }

    /**
     * Assigned in showBottomListSheet. Reading it before any sheet has been shown throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bottomSheetDialog: BottomSheetDialog

    interface SelectBlockItemListener {
        fun onSelectBlockItemSelected(selectableContent: SelectableContent)
    }

    /**
     * The sheet's design_bottom_sheet container gets rounded top corners, and in contrast mode it
     * is also tinted Background3. The title and items are applied after setContentView, because
     * both look up views inside view_select_list.
     */
    fun createBottomSheetDialog(context: Context, title: String,
                                listOfItems: List<SelectableContent>,
                                listener: SelectBlockItemListener): BottomSheetDialog {
        return BottomSheetDialog(context).apply {
            setContentView(R.layout.view_select_list)
            val bottomSheet = window?.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            bottomSheet?.setBackgroundResource(R.drawable.rounded_top_corners)
            bottomSheet?.takeIf { contrastModeHelper.isContrastMode() }?.run {
                backgroundTintList = ColorStateList.valueOf(
                        contrastModeHelper.getColor(ContrastModeColor.Background3))
            }
        }.withTitle(title).withItems(listOfItems, listener)
    }

    /**
     * If the title view is missing, nothing happens. The text color changes only in contrast mode;
     * otherwise the layout's color stays.
     */
    fun BottomSheetDialog.withTitle(title: String): BottomSheetDialog =
            apply {
                findViewById<TextView>(R.id.selectableBlockListTitle)?.run {
                    text = title
                    takeIf { contrastModeHelper.isContrastMode() }?.run {
                        setTextColor(contrastModeHelper.getColor(ContrastModeColor.Foreground1))
                    }
                }
            }

    /**
     * Items are listed vertically, and the listener is handed to the adapter along with a new
     * contrast-mode helper.
     */
    fun BottomSheetDialog.withItems(selectableItems: List<SelectableContent>,
                                    selectBlockItemListener: SelectBlockItemListener): BottomSheetDialog = apply {
        findViewById<RecyclerView>(R.id.selectableBlockListRecyclerView)?.run {
            val adapter = SelectBlockAdapter(selectableItems, selectBlockItemListener, ContrastModeHelperProvider.contrastModeHelper())
            addItemDecoration(SelectBlockItemDecoration(this@withItems.context))
            this.adapter = adapter

            val manager = LinearLayoutManager(this@withItems.context).apply {
                orientation = LinearLayoutManager.VERTICAL
            }

            layoutManager = manager
        }
    }

    fun updateBlockText(text: String) {
        viewHolder.selectBlockText.text = text
    }

    class SelectBlockViewHolder(blockView: ViewGroup) : BlockCreator.BlockViewHolder(blockView) {
        /**
         * The block's input value is the chosen item's id, not its title.
         */
        override val inputValue: Any? get() = selectableContent.id

        val selectBlockText: TextView = blockView.findViewById(R.id.selectBlockText)
        val selectBlockDivider: View = blockView.findViewById(R.id.selectBlockDivider)
        /**
         * Holds a default SelectableContent until a choice is made or restored.
         */
        var selectableContent: SelectableContent = SelectableContent()
    }
}
