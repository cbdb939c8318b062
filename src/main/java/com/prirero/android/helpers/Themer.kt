/*
 * Applies JSON theme styles to Android views, toolbars, menus and indicators. Each apply method
 * picks the style node named by the caller, or the whole root when the root has no such key. It
 * passes that node through resolve(), which folds platform, orientation and device blocks into the
 * base style using merge(), and caches the outcome per node in a shared concurrent map. The method
 * then reads keys such as background_color, font_color and corner_radius, plus the "_selected"
 * sub-object for pressed or selected colours, and sets drawables, colours, text attributes or
 * layout params. While contrast mode is not Default, methods that are given a ContrastModeColor
 * take their colour from contrastModeHelper instead. applyToolbar records the toolbar colour that
 * currentColor reads, and update() swaps the theme helper and empties the cache.
 */
package com.prirero.android.helpers

import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.LightingColorFilter
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.text.TextUtils
import android.util.Pair
import android.util.StateSet
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.ImageView
import android.widget.ListView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.MissingNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.google.android.material.button.MaterialButton
import com.prirero.android.models.enums.TextGravity
import com.prirero.android.models.enums.VerticalGravity
import com.prirero.android.utils.image.ScaleMode
import com.prirero.gocab17.R
import com.viewpagerindicator.CirclePageIndicator
import app.MainApplication
import common.Logger
import androidx.cardview.widget.CardView
import shared.CheckmarkDrawable
import shared.CheckmarkImageDrawable
import o.Injection
import shared.DisclosureDrawable
import shared.ExpanderDrawable
import androidx.core.widget.ImageViewCompat
import shared.PaddingHelper
import o.ProgressView
import com.makeramen.roundedimageview.RoundedImageView
import o.DeviceUtils
import androidx.core.content.ContextCompat
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

object Themer {
    /**
     * Read by every apply method and replaced only by update(), so a new theme takes effect once
     * update() has run.
     */
    private var themeHelper = ThemeHelper.getInstance()
    /**
     * Both helpers are captured once, when the object is first used, and are shared by all calls.
     */
    private val contrastModeHelper = Injection.contrastModeHelper
    private val context = MainApplication.instance
    private val tag = Themer::class.java.simpleName
    /**
     * Starts at 0 and is overwritten only by applyToolbar, with a non-null parsed toolbar
     * background colour, so currentColor returns 0 until a toolbar with a parseable colour has
     * been styled.
     */
    private var lastBackgroundColor: Int? = 0
    /**
     * Maps an unresolved style node to its resolved node and a flag that is true when a
     * conditional block matched. Jackson nodes compare by content, so equal style subtrees share
     * one entry. Entries are removed only by clearCache.
     */
    private val cache = ConcurrentHashMap<JsonNode, Pair<JsonNode?, Boolean>>()


    /** The primary color that controls are tinted with: [currentColor], 0 before any toolbar was styled. */
    fun primaryColor(): Int = currentColor() ?: 0

    /**
     * In contrast mode the contrast helper's primary colour wins, and the last toolbar colour is
     * passed as its fallback argument. Otherwise the last toolbar colour is returned unchanged.
     */
    fun currentColor(): Int? {
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            return contrastModeHelper.getColor(ContrastModeColor.Primary, lastBackgroundColor!!)
        }
        return lastBackgroundColor
    }

    /**
     * Overlays target (right) on node (left) and returns a new tree whenever both are arrays or
     * both are objects; neither input is changed because the left side is deep-copied. If one side
     * is null or missing, the other is returned as it is. For mismatched kinds, such as an object
     * with a scalar, node is returned. Example: {"a":1,"b":{"c":1}} merged with
     * {"a":2,"b":{"d":3}} gives {"a":2,"b":{"c":1,"d":3}}.
     */
    @JvmStatic
    fun merge(node: JsonNode?, target: JsonNode?): JsonNode? {
        if (target == null || target.isMissingNode || target.isNull) {
            return node
        }
        if (node == null || node.isMissingNode) {
            return target
        }

        // Arrays concatenate, left elements first: [1,2] merged with [3] gives [1,2,3].
        if (node.isArray && target.isArray) {
            return (node as ArrayNode).deepCopy().addAll(target as ArrayNode)
        }

        if (node.isObject && target.isObject) {
            val deepCopy = (node as ObjectNode).deepCopy()

            val iterator = target.fieldNames()

            while (iterator.hasNext()) {
                val name = iterator.next()

                // path() yields a MissingNode for absent names. That falls through to the last
                // branch, so fields found only in target are added.
                val x = deepCopy.path(name)
                val v = target.path(name)

                // Nested objects merge recursively. If that throws, the failure is logged and the
                // left object stays as it was.
                if (x.isObject && v.isObject) {
                    try {
                        deepCopy.put(name, merge((x as ObjectNode).deepCopy(), v))
                    } catch (e: Exception) {
                        Logger.warn(tag, "Unable to merge json map")
                    }
                } else if (x.isArray && v.isArray) {
                    deepCopy.put(name, (x as ArrayNode).deepCopy().addAll(v as ArrayNode))
                } else if (x.isArray && !v.isArray || x.isObject && !v.isObject) {
                    // do nothing, left value is preferred over the right one
                } else {
                    // Every other case, such as a scalar over a scalar, a missing left value, or
                    // an object or array over a scalar, lets the right value replace the left one.
                    deepCopy.put(name, v)
                }
            }

            return deepCopy
        }

        return node

    }

    /**
     * Exposed to Java as merge(List). Later nodes override earlier scalars, and their arrays are
     * appended.
     */
    @JvmStatic
    @JvmName("merge")
    fun mergeAll(nodes: List<JsonNode>): JsonNode {
        // Starting from MissingNode makes the first merge return the first list node itself, not a
        // copy. An empty list yields MissingNode.
        var merged: JsonNode = MissingNode.getInstance()

        for (node in nodes) {
            merged = merge(merged, node)!!
        }

        return merged
    }

    /**
     * Turns a style into its effective form for this device. Each key that starts with "_" and
     * names at least one ThemeSelector is removed from a copy. If the key's value is an object and
     * every named selector matches, that block is merged over the copy, in field order, so later
     * blocks win. Keys whose parts name no selector, such as "_selected", survive untouched.
     * Example: {"size":1,"_tablet":{"size":2}} on a tablet becomes {"size":2}.
     */
    private fun resolve(node: JsonNode): JsonNode {
        var node = node
        var nestedPair: Pair<JsonNode?, Boolean>

        // Loop over conditionally dependent styles
        do {
            // The cache is checked first, and an intermediate node from an earlier pass can also
            // be a key. Cached entries keep the selector outcomes from when they were computed,
            // such as orientation, until clearCache runs.
            val cachedPair = cache[node]

            if (cachedPair != null) {
                nestedPair = cachedPair
            } else if (!node.isObject) {
                // Scalars and arrays cannot hold conditional keys, so they resolve to themselves
                // with no further pass.
                nestedPair = Pair.create(node, false)
                cache[node] = nestedPair
            } else {
                val copy = (node as ObjectNode).deepCopy()

                var metConditions = false
                var resolved: JsonNode? = copy
                val matched = ArrayList<JsonNode>()
                val iterator = copy.fields()

                outer@ while (iterator.hasNext()) {
                    val field = iterator.next()
                    val selectors = ThemeSelector.fromKey(field.key)

                    // Ordinary style keys stay in the copy.
                    if (selectors.isEmpty()) {
                        continue
                    }

                    // build style independent of conditions
                    iterator.remove()

                    val styleTemplate = field.value

                    // A conditional key whose value is not an object is dropped and contributes
                    // nothing.
                    if (styleTemplate == null || !styleTemplate.isObject) {
                        continue
                    }

                    for (selector in selectors) {
                        if (!selector.matches()) {
                            continue@outer // Not reasons to merge
                        }
                    }

                    // apply to the base style
                    metConditions = true
                    // Matching blocks are merged over the copy in order once the loop ends. Their
                    // scalars win and their arrays are appended.
                    matched.add(styleTemplate)
                }

                for (template in matched) {
                    resolved = merge(resolved, template)
                }

                nestedPair = Pair.create(resolved, metConditions)
                cache[node] = nestedPair
            }

            // When a block matched, the merged result is resolved again, so selector keys brought
            // in by the merged blocks are handled on the next pass. The loop stops after a pass in
            // which nothing matched.
            node = nestedPair.first ?: return node
        } while (nestedPair.second)

        return node
    }

    fun applyToolbar(name: String, view: Toolbar, root: JsonNode) {
        // A root without the given name is treated as the style itself. For example, an empty name
        // always falls back to root, because root.has("") is false for ordinary keys.
        val node = root.let { if (it.has(name)) it.path(name) else root }
        val style = resolve(node)

        // Only a parseable background_color is stored in lastBackgroundColor, so an unparseable
        // one leaves the previous toolbar colour in effect for currentColor.
        val color = style.takeIf { it.has("background_color") }
            ?.path("background_color")
            ?.asText()
            ?.let(themeHelper::parseColor)
            ?.also { lastBackgroundColor = it }

        color?.also(view::setBackgroundColor)
    }

    fun applyScrollView(name: String, view: ScrollView, root: JsonNode, color: ContrastModeColor?) {
        applyViewStyle(name, view, root, color)
    }

    fun applyView(view: View, root: JsonNode, color: ContrastModeColor?) {
        applyViewStyle("", view, root, color)
    }

    /**
     * Shared background logic for plain views and scroll views. The background image is requested
     * first. After that, the colour branches are tried in order: the contrast-mode colour, a
     * bordered gradient, a ripple, and finally the default colour. Visibility from "hidden" is
     * applied to the view that was passed in.
     */
    fun applyViewStyle(name: String, baseView: View, root: JsonNode, color: ContrastModeColor?) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })
        // Pressed or selected values live in a "_selected" sub-object. resolve() keeps it because
        // no ThemeSelector has that suffix.
        val state = style.path(SpecificThemeSelector.Selected.suffix)
        var view: View
        try {
            // A CardView's own background is left alone: its first child receives the image and
            // colour. A failure to obtain that child is rethrown as RuntimeException.
            view = if (baseView is CardView) {
                (baseView as ViewGroup).getChildAt(0)
            } else {
                baseView
            }
        } catch (e: Exception) {
            throw RuntimeException("CardView must have at least on child view")
        }

        val imageName = style.takeIf { it.has("background_image") }
            ?.path("background_image")
            ?.asText()
        val selectedImageName = state.path("background_image")
            .asText()
        imageName?.let {
            themeHelper.loadImage(
                it, selectedImageName,
                view,
                themeHelper.theme, null
            )
        }


        // Contrast mode applies only when the caller supplies a ContrastModeColor. Without one,
        // the theme colours are used even in contrast mode.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && color != null) {
            view.setBackgroundColor(contrastModeHelper.getColor(color, Color.WHITE))
        } else if (style.has("background_color") && !TextUtils.isEmpty(
                style.path(
                    "background_color"
                ).asText()
            )
        ) {
            if (style.has("border_color")) {

                val background =
                    GradientDrawable().mutate() as GradientDrawable
                // In this branch border_width sets the corner radius in raw pixels, with no dp
                // conversion, and the stroke is always 1 dp. Integer.valueOf needs a whole number,
                // so "4" gives a 4 px radius and negatives become 0.
                val borderWidth =
                    style.path("border_width").asText()
                if (!TextUtils.isEmpty(borderWidth)) {
                    val width = Integer.valueOf(borderWidth)
                    background.cornerRadius =
                        (if (width > 0) width else 0).toFloat()
                }

                if (style.has("background_color")) {
                    themeHelper.applyGradientColors(
                        background,
                        style.path("background_color")
                            .asText(), state.path("background_color")
                            .asText()
                    )
                }

                val strokeColor =
                    style.path("border_color").asText()
                strokeColor.let { themeHelper.parseColor(it) }
                    ?.let {
                        // A border_color that parseColor cannot read leaves the shape without a
                        // stroke.
                        background.setStroke(
                            DeviceUtils.dpToPx(
                                1f
                            ).toInt(), it
                        )
                    }

                ThemeHelper.applyDrawable(background, view)
            } else {
                val backgroundColor = themeHelper.parseColor(
                    style.path("background_color")
                        .asText()
                )
                themeHelper.parseColor(
                    state.path("background_color")
                        .asText()
                )
                // Returns before applyHidden, so an unparseable background_color also leaves
                // visibility unchanged.
                if (backgroundColor == null) {
                    return // theme parsing failed
                }
                themeHelper.applyRippleBackground(
                    style.path("background_color").asText(),
                    state.path("background_color").asText(),
                    view
                )
            }
        } else {
            // Default color
            val color =
                themeHelper.colorOrDefault(null as String?, 0)
            // The default colour goes on baseView, not on the CardView child that the other
            // branches paint.
            baseView.setBackgroundColor(color)
        }

        applyHidden(baseView, style)
    }

    fun applyRoundedBackground(name: String, view: View, root: JsonNode) {
        val node = root.let { if (it.has(name)) it.path(name) else root }
        val style = resolve(node)

        if (style.has("background_color")) {
            val shape =
                GradientDrawable().mutate() as GradientDrawable
            shape.cornerRadius = DeviceUtils.dpToPx(10f)
            themeHelper.applyGradientColor(
                shape,
                style.path("background_color")
                    .asText()
            )
            view.background = shape
        }
    }

    /**
     * Only the exact text "true", ignoring case, hides the view as GONE. Any other value makes it
     * VISIBLE, and a missing key leaves visibility unchanged. The result says whether the view was
     * hidden.
     */
    private fun applyHidden(view: View, root: JsonNode): Boolean {
        if (root.has("hidden")) {
            val hidden =
                java.lang.Boolean.parseBoolean(root.path("hidden").asText())

            if (hidden) {
                view.visibility = View.GONE
                return true
            } else {
                view.visibility = View.VISIBLE
            }
        }
        return false
    }

    /**
     * Unlike most methods, this resolves root directly, with no name lookup.
     */
    fun applyBorder(view: View, root: JsonNode) {
        val style = resolve(root)
        val state = style.path(SpecificThemeSelector.Selected.suffix)

        if (style.has("bottom_border_color")) {
            // bottom_border_color takes precedence over the list separator colour. The separator
            // colour is used for both the normal and the selected state.
            themeHelper.applyRippleBackground(
                style.path("bottom_border_color").asText(),
                state.path("bottom_border_color").asText(),
                view
            )
        } else if (style.has("list") &&
            style.path("list").has("separator_color")
        ) {
            themeHelper.applyRippleBackground(
                style.path("list").path("separator_color").asText(),
                style.path("list").path("separator_color").asText(),
                view
            )
        }

        applyHidden(view, style)
    }

    /**
     * The style comes from the resolved named node, but the title is read from the unresolved
     * node, and applyText then resolves the title itself.
     */
    fun applyButton(name: String, view: Button, root: JsonNode) {
        var root = root
        if (root.has(name)) {
            root = root.path(name)
        }

        val style = resolve(root)
        val state = style.path(SpecificThemeSelector.Selected.suffix)
        val hasTitle = root.has("title")
        if (hasTitle) {
            // The button's name is looked up inside the title node; applyText falls back to the
            // title node when it has no such key.
            applyText(name, view, root.path("title"), null)
        }

        if (style.has("border_color")) {
            val borderWidthString =
                style.path("border_width").asText()
            val borderWidth =
                if (!TextUtils.isEmpty(borderWidthString)) Integer.valueOf(borderWidthString) else 0

            var shape: Drawable? = null

            if (style.has("background_color")) {

                val normalTone =
                    style.path("background_color").asText()
                val pressedTone = state.path("background_color")
                    .asText()
                val strokeTone =
                    style.path("border_color").asText()
                // the border width also serves as the corner radius
                val cornerRadius = DeviceUtils.dpToPx(borderWidth.toFloat()).toInt()
                val tone = if (!TextUtils.isEmpty(normalTone)) themeHelper.parseColor(normalTone) else null
                val pressedColor = if (!TextUtils.isEmpty(pressedTone)) themeHelper.parseColor(pressedTone) else null
                val stroke = if (!TextUtils.isEmpty(strokeTone)) themeHelper.parseColor(strokeTone) else null
                val strokeWidth = DeviceUtils.dpToPx(1f).toInt()

                // Both colours are needed for a pressed state. Only a normal colour gives a single
                // shape, and neither leaves shape null for applyDrawable.
                if (tone != null && pressedColor != null) {
                    val normal =
                        GradientDrawable().mutate() as GradientDrawable
                    normal.setColor(tone)
                    if (stroke != null) {
                        normal.setStroke(strokeWidth, stroke)
                    }
                    normal.cornerRadius = cornerRadius.toFloat()

                    // The pressed shape is cloned from the normal one's constant state and
                    // mutated, so setColor on it does not recolour the normal shape.
                    val pressed = normal.constantState!!.newDrawable().mutate() as GradientDrawable
                    pressed.setColor(pressedColor)
                    if (stroke != null) {
                        pressed.setStroke(strokeWidth, stroke)
                    }
                    pressed.cornerRadius = cornerRadius.toFloat()

                    // StateListDrawable takes the first state set that matches. Pressed and
                    // selected share one drawable, and the wildcard entry has to be added last, or
                    // it would hide the others.
                    shape = StateListDrawable()
                    (shape as StateListDrawable?)!!.addState(
                        intArrayOf(android.R.attr.state_pressed), pressed
                    )
                    shape.addState(
                        intArrayOf(android.R.attr.state_selected), pressed
                    )
                    shape.addState(StateSet.WILD_CARD, normal)

                } else if (tone != null) {
                    val normal =
                        GradientDrawable().mutate() as GradientDrawable
                    normal.setColor(tone)
                    normal.cornerRadius = cornerRadius.toFloat()
                    shape = normal
                }
            } else {
                // With a border but no background colour, only a stroke is drawn. Its width is
                // border_width in dp, so "2" gives 2 dp, and a missing border_width gives a zero
                // width.
                val strokeTone =
                    style.path("border_color").asText()
                shape =
                    GradientDrawable().mutate() as GradientDrawable
                val stroke = strokeTone.let { themeHelper.parseColor(it) }
                if (stroke != null) {
                    (shape as GradientDrawable?)!!.setStroke(
                        DeviceUtils.dpToPx(borderWidth.toFloat())
                            .toInt(), stroke
                    )
                }
            }

            ThemeHelper.applyDrawable(shape, view)

        } else if (style.has("background_color")) {
            val radiusString =
                style.path("corner_radius").asText()
            val cornerRadius =
                if (!TextUtils.isEmpty(radiusString)) Integer.valueOf(radiusString) else 0

            var color = themeHelper.parseColor(
                style.path("background_color")
                    .asText()
            )!!

            // The ripple colour is the selected background colour, or the normal colour when the
            // selected one is absent.
            var selectedColor: Int? =
                themeHelper.colorOrDefault(state.path("background_color").asText(), color)

            // A single empty state set matches every state, so the ripple always uses that one
            // colour.
            val states = arrayOf(IntArray(0))
            val colors = intArrayOf(selectedColor!!)
            val stateList = ColorStateList(states, colors)

            val background =
                GradientDrawable().mutate() as GradientDrawable
            background.setColor(color)
            background.cornerRadius =
                DeviceUtils.dpToPx(cornerRadius.toFloat()).toInt().toFloat()

            view.background = RippleDrawable(stateList, background, null)
        }

        // The image is requested after the background drawable has been set.
        if (style.has("background_image")) {

            val imageName =
                style.path("background_image").asText()
            val selectedImageName =
                state.path("background_image").asText()
            themeHelper.loadImage(
                imageName, selectedImageName,
                view,
                themeHelper.theme, null
            )
        }
    }

    /**
     * Colours a Material button through its background tint rather than by replacing its
     * background drawable.
     */
    fun applyMaterialButton(
        selector: String,
        button: MaterialButton,
        node: JsonNode
    ) {
        val popup = if (node.has(selector)) node.path(selector) else node
        val style = resolve(popup)
        val state = style.path(SpecificThemeSelector.Selected.suffix)

        if (popup.has("title")) {
            applyText(selector, button, popup.path("title"), null)
        }

        if (style.has("background_color")) {
            // The resource id is the fallback for an unusable background_color.
            val normalColor = themeHelper.colorOrDefault(
                style.path("background_color").asText(),
                ContextCompat.getColor(button.context, 2131100042)
            )
            val selectedColor = themeHelper.colorOrDefault(
                state.path("background_color").asText(),
                normalColor
            )

            // The empty state array matches everything, so it must come after the pressed entry
            // for pressed to be reachable.
            val states =
                arrayOf(intArrayOf(android.R.attr.state_pressed), intArrayOf())

            val colors = intArrayOf(selectedColor, normalColor)

            button.backgroundTintList = ColorStateList(states, colors)
        }

        if (style.has("tint_color")) {
            val tintColorString = style.path("tint_color").asText()

            // A tint_color that parseColor cannot read throws here.
            val tintColor = themeHelper.parseColor(tintColorString)!!
            button.iconTint = ColorStateList.valueOf(tintColor)
        }
    }

    fun applyListView(name: String, view: ListView, root: JsonNode) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })
        val state = style.path(SpecificThemeSelector.Selected.suffix)

        if (style.has("background_color")) {
            themeHelper.applyRippleBackground(
                style.path("background_color").asText(),
                state.path("background_color").asText(),
                view
            )
        }
        // The divider is a 1 × 1 dp shape in separator_color, drawn 1 dp high.
        if (style.has("separator_color")) {
            view.dividerHeight =
                DeviceUtils.dpToPx(1f).toInt()
            val drawable =
                GradientDrawable().mutate() as GradientDrawable
            drawable.setSize(
                DeviceUtils.dpToPx(1f).toInt(),
                DeviceUtils.dpToPx(1f).toInt()
            )
            themeHelper.applyGradientColor(
                drawable,
                style.path("separator_color")
                    .asText()
            )
            view.divider = drawable
        }
    }

    fun applyRecyclerView(name: String, view: RecyclerView, root: JsonNode, color: ContrastModeColor?) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })
        val state = style.path(SpecificThemeSelector.Selected.suffix)
        // In contrast mode with a colour, the theme background is skipped entirely.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && color != null) {
                view.setBackgroundColor(contrastModeHelper.getColor(color, Color.WHITE))
            return
        }
        if (style.has("background_color")) {
            themeHelper.applyRippleBackground(
                style.path("background_color").asText(),
                state.path("background_color").asText(),
                view
            )
        }
    }

    fun applyImage(name: String, view: ImageView, root: JsonNode) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })

        if (style.has("scale_mode")) {
            val iconModeString = style.path("scale_mode").asText()
            val imageMode = ScaleMode.fromName(iconModeString)
            view.setScaleType(imageMode.scaleType)
        }

        // padding is a fraction of the size the listener reports. For example, padding "0.1" with
        // size 200 gives 20 px on every side, recalculated on each callback.
        if (style.has("padding")) {
            val padding = CouchTyper.toFloatOrNull(style.path("padding").asText())
            if (padding != null) {
                PaddingHelper.setPaddingListener(view, object: PaddingHelper.PaddingListener{
                    override fun onPadding(size: Int) {
                        val newPadding = (padding * size.toFloat()).toInt()
                        view.setPadding(newPadding, newPadding, newPadding, newPadding)
                    }
                })
            }
        }

        if (style.has("icons_color")) {
            style.path("icons_color").also {
                // The tint applies only when icons_color.enabled is true and a color is given. A
                // colour that parseColor cannot read throws at the !!.
                if (it.path("enabled").asBoolean(false) && it.has("color")) {
                    val hexColor = it.path("color").asText("#000000")
                    ImageViewCompat.setImageTintList(
                        view, ColorStateList.valueOf(
                            themeHelper.parseColor(hexColor)!!
                        )
                    )
                }
            }
        }

        // Corner radius (an integer in dp) and oval shape apply only to RoundedImageView.
        // is_rounded false does not turn off an oval that was set before.
        if(view is RoundedImageView) {
            // Corner Radius
            if (style.has("corner_radius")) {
                view.setCornerRadius(DeviceUtils.dpToPx(style["corner_radius"].asInt().toFloat()))
            }
            // round image view
            if (style.has("is_rounded") && style["is_rounded"].asBoolean()) {
                view.setOval(true)
            }
        }

        applyHidden(view, style)
    }

    /**
     * Tints the icons of all items in the given menu
     *
     * @param menu  menu whose item icons are tinted
     * @param color contrast mode color used for the icons while contrast mode is active
     */
    fun tintMenu(menu: Menu, color: ContrastModeColor?) {
        // White is the fallback whenever the navigation bar title's font_color in the default
        // theme cannot be used.
        var defaultColor =  Color.WHITE

        if(contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && color != null) {
            defaultColor = contrastModeHelper.getColor(color, defaultColor)

        } else {
            defaultColor = themeHelper.colorOrDefault(
                themeHelper.getTheme().`default`.path("navigation_bar")
                    .path("title").path("font_color").asText(),
                Color.WHITE
            )
        }
        // Each item with an icon is tinted; items without one are skipped.
        for (i in 0 until menu.size()) {
            val drawable = menu.getItem(i).icon
            if (drawable != null) {
                // Set tinting mode for this drawable
                drawable.mutate()
                drawable.setColorFilter(
                    defaultColor,
                    PorterDuff.Mode.SRC_ATOP
                )
            }
        }
    }

    /**
     * Tints the icon of the given menu item
     *
     * @param menuItem menu item to be tinted
     * @param color    contrast mode color used for the icon while contrast mode is active
     */
    fun tintMenuItem(menuItem: MenuItem, color: ContrastModeColor?) {
        // Items without an icon are left as they are.
        val drawable = menuItem.icon ?: return
        var defaultColor =  Color.WHITE

        if(contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && color != null) {
            defaultColor = contrastModeHelper.getColor(color, defaultColor)

        } else {
            defaultColor = themeHelper.colorOrDefault(
                themeHelper.getTheme().`default`.path("navigation_bar")
                    .path("title").path("font_color").asText(),
                Color.WHITE
            )
        }
        // Set tinting mode for this drawable
        drawable.mutate()
        drawable.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP)
    }

    fun tintSearchView(searchView: SearchView?, color: ContrastModeColor?) {

        if (searchView == null) {
            return
        }
        var defaultColor = Color.WHITE

        // Unlike the menu tinting, contrast mode here does not check color, so callers must pass a
        // non-null color while contrast mode is active.
        if(contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            defaultColor = contrastModeHelper.getColor(color!!, defaultColor)

        } else {
            defaultColor = themeHelper.colorOrDefault(
                themeHelper.getTheme().`default`.path("navigation_bar")
                    .path("title").path("font_color").asText(),
                Color.WHITE
            )
        }

        // The search icon, the close button and the query text all get one colour, found by their
        // AppCompat ids.
        val searchMagIcon = searchView.findViewById<ImageView>(R.id.search_button)
        searchMagIcon.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP)

        val closeButton = searchView.findViewById<ImageView>(R.id.search_close_btn)
        closeButton.setColorFilter(defaultColor, PorterDuff.Mode.SRC_ATOP)

        val textView = searchView.findViewById<EditText>(R.id.search_src_text)
        textView.setTextColor(defaultColor)
        textView.setHintTextColor(defaultColor)
    }

    /**
     * A rounded white box (4 dp corners) tinted with tint_color and outlined by a 1 dp stroke in
     * the same colour. Without tint_color the background is cleared to colour 0.
     */
    fun applyTintBox(name: String, view: View, root: JsonNode) {
        val node = if (root.has(name)) root.path(name) else root
        val style = resolve(node)
        if (style.has("tint_color")) {
            val background = GradientDrawable().mutate() as GradientDrawable
            background.cornerRadius = DeviceUtils.dpToPx(4f)
            background.setColor(Color.WHITE)
            themeHelper.tint(background, style.path("tint_color").asText())

            val strokeColorString = style.path("tint_color").asText()

            strokeColorString.let { themeHelper.parseColor(it) }	?.let {
                background.setStroke(DeviceUtils.dpToPx(1f).toInt(), it)
            }
            ThemeHelper.applyDrawable(background, view)
        } else {
            view.setBackgroundColor(0x0000000)
        }

        // Text styling applies only when the view is a TextView and the unresolved node has a
        // title.
        if (node.has("title") && view is TextView) {
            applyText(name, view, node["title"], null)
        }
    }

    /**
     * Updates text field's appearance (fonts and background) based on the theme
     */
    fun applyTextBox(
        name: String,
        textView: TextView,
        node: JsonNode,
        tintColorTheme: String?,
        strokeColorString: String?,
        textColorTheme: String?
    ) {
        // extract font styling
        applyText(name, textView, node, null)

        // extract border styling
        val style = resolve(if (node.has(name)) node.path(name) else node)

        // The colours here come from the caller's arguments, not from the style. Only
        // corner_radius, a whole number of dp, is read from the resolved style.
        if (style.has("corner_radius")) {
            val background = GradientDrawable().mutate() as GradientDrawable

            val radiusString =
                style.path("corner_radius").asText()
            val radius =
                if (!TextUtils.isEmpty(radiusString)) Integer.valueOf(radiusString) else 0
            background.cornerRadius =
                DeviceUtils.dpToPx(radius.toFloat()).toInt().toFloat()

            if (!TextUtils.isEmpty(tintColorTheme)) {
                themeHelper.applyGradientColor(background, tintColorTheme!!)
            }

            if (!TextUtils.isEmpty(strokeColorString)) {
                strokeColorString?.let { themeHelper.parseColor(it) }	?.let {
                    background.setStroke(DeviceUtils.dpToPx(1f).toInt(), it)
                }
            }

            // With a rounded box, the text is white unless a text colour is given.
            if (!TextUtils.isEmpty(textColorTheme)) {
                themeHelper.applyTextColor(textColorTheme, null, textView)
            } else {
                textView.setTextColor(Color.WHITE)
            }

            ThemeHelper.applyDrawable(background, textView)

        } else if (!TextUtils.isEmpty(tintColorTheme)) {
            // Without corner_radius the tint becomes a flat background colour, and 0 is used when
            // it cannot be read.
            val fallback = 0x0000000
            val color = themeHelper.colorOrDefault(tintColorTheme, fallback)
            textView.setBackgroundColor(color)
        } else {
            textView.setBackgroundColor(0x0000000)
        }
    }


    fun applyDisclosure(name: String, view: ImageView?, root: JsonNode) {
        val style = resolve(if (root.has(name)) root.path(name) else root)
        // A view and a parseable disclosure_color show the arrow; otherwise the view is hidden.
        val color = themeHelper.parseColor(style.path("disclosure_color").asText())
        if (view != null && color != null) {
            view.setVisibility(View.VISIBLE)
            view.setImageDrawable(DisclosureDrawable(color))
            return
        }
        view?.setVisibility(View.GONE)
    }

    /**
     * applyText for a text view that a layout may lack: nothing is themed without one.
     */
    @JvmStatic
    @JvmOverloads
    fun themeText(name: String, view: TextView?, root: JsonNode, color: ContrastModeColor? = null) {
        view?.let { applyText(name, it, root, color) }
    }

    /** applyView under the name the block creators call. */
    fun themeBackground(view: View, root: JsonNode, color: ContrastModeColor?) = applyView(view, root, color)

    /** A row's theme on its view: [applyView]. */
    @JvmStatic
    fun applyTheme(view: View, root: JsonNode, color: ContrastModeColor?) = applyView(view, root, color)

    /** The app's accent colour, which tints the loading indicators. */
    @JvmStatic
    fun getAccentColor(): Int = ContextCompat.getColor(context, R.color.prirero_accent)

    /**
     * applyText for a row's tag, then the row's own tag colours: background, text and border, each
     * only when given (unparseable colours leave that part as applyText set it).
     */
    @JvmStatic
    fun applyTheme(
        name: String,
        view: TextView,
        root: JsonNode,
        color: String?,
        textColor: String?,
        borderColor: String?
    ) {
        applyText(name, view, root, null)
        val fill = themeHelper.parseColor(color)
        val border = themeHelper.parseColor(borderColor)
        if (fill != null || border != null) {
            val background = GradientDrawable()
            background.setColor(fill ?: Color.TRANSPARENT)
            if (border != null) {
                // The border is one device density unit, truncated to whole pixels and at least 1.
                // For example, density 2.75 gives 2 px and density 0.75 gives 1 px.
                background.setStroke(view.resources.displayMetrics.density.toInt().coerceAtLeast(1), border)
            }
            view.background = background
        }
        // The text colour is set last, so it overrides any font colour that applyText applied.
        themeHelper.parseColor(textColor)?.let { view.setTextColor(it) }
    }

    /**
     * Sets font size, typeface, colour, shadow, alignment, background and visibility on a TextView
     * in a fixed order. Later steps overwrite earlier ones where they touch the same property.
     */
    fun applyText(name: String, view: TextView, root: JsonNode, color: ContrastModeColor?) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })
        val state = style.path(SpecificThemeSelector.Selected.suffix)

        if (style.has("font_size")) {
            ThemeHelper.applyTextSize(CouchTyper.toFloatOrNull(style.path("font_size").asText()), view)
        }

        // The typeface is reset on every call, so a bold or italic face set in the layout is
        // replaced by the default one.
        view.setTypeface(Typeface.DEFAULT)

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && color != null) {
            // In contrast mode with a colour, the text colour comes from the contrast helper with
            // black as fallback, and font_color is ignored.
            view.setTextColor(contrastModeHelper.getColor(color, Color.BLACK))
        }else if (style.has("font_color")) {
            themeHelper.applyTextColor(
                style.path("font_color").asText(),
                state.path("font_color").asText(),
                view
            )
        }

        if (style.has("font_shadow_color")) {
            themeHelper.applyTextShadow(
                style.path("font_shadow_color").asText(),
                style.path("font_shadow_offset").asText(), view
            )
        }

        if (style.has("alignment")) {
            val alignmentString = style.path("alignment").asText()
            val alignment = TextGravity.fromDbStrig(alignmentString)

            // An alignment that does not map to a TextGravity leaves the gravity unchanged.
            if (alignment !== TextGravity.UNDEFINED) {
                view.gravity = alignment.gravity
            }
        }

        // Vertical alignment works only inside a RelativeLayout. Every VerticalGravity rule is
        // removed first so that exactly one remains, and the params are assigned back so the
        // change is laid out.
        if (style.has("alignment_vertical") &&
            view.layoutParams is RelativeLayout.LayoutParams
        ) {
            val params = view.layoutParams as RelativeLayout.LayoutParams

            for (verticalGravity in VerticalGravity.values()) {
                params.removeRule(verticalGravity.alignmentRule)
            }
            val verticalAlignmentString = style.path("alignment_vertical").asText()
            val verticalAlignment = VerticalGravity.fromDbStrig(verticalAlignmentString)
            params.addRule(verticalAlignment.alignmentRule)
            view.layoutParams = params
        }

        // corner_radius (whole dp) takes precedence: the rounded shape is filled with
        // background_color, with no selected state. Without it, background_color gives a ripple,
        // and inset_color gives a 10 dp rounded fill.
        if (style.has("corner_radius")) {
            val background = GradientDrawable().mutate() as GradientDrawable

            val radiusString =
                style.path("corner_radius").asText()
            val radius =
                if (!TextUtils.isEmpty(radiusString)) Integer.valueOf(radiusString) else 0
            background.cornerRadius =
                DeviceUtils.dpToPx(radius.toFloat()).toInt().toFloat()

            if (style.has("background_color")) {
                themeHelper.applyGradientColor(
                    background,
                    style.path("background_color").asText()
                )
            }
            ThemeHelper.applyDrawable(background, view)

        } else if (style.has("background_color")) {
            themeHelper.applyRippleBackground(
                style.path("background_color").asText(),
                state.path("background_color").asText(),
                view
            )
        } else if (style.has("inset_color")) {
            val background = GradientDrawable().mutate() as GradientDrawable
            background.cornerRadius = DeviceUtils.dpToPx(10f).toInt().toFloat()

            if (style.has("inset_color")) {
                themeHelper.applyGradientColor(
                    background,
                    style.path("inset_color").asText()
                )
            }

            ThemeHelper.applyDrawable(background, view)
        }

        applyHidden(view, style)
    }

    /**
     * Recolours the view's existing background, which has to be a GradientDrawable for the cast to
     * succeed, and then applies the same text attributes as applyText. Contrast mode and "hidden"
     * are not considered.
     */
    fun applyTextBackground(name: String, view: TextView, root: JsonNode) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })
        val state = style.path(SpecificThemeSelector.Selected.suffix)

        if (view.background != null) {
            val shape = view.background.mutate() as GradientDrawable
            // Without background_color the text passed on is empty; what applyGradientColor does
            // with it is left to the helper.
            themeHelper.applyGradientColor(
                shape,
                style.path("background_color").asText()
            )
            ThemeHelper.applyDrawable(shape, view)
        }

        if (style.has("font_size")) {
            ThemeHelper.applyTextSize(CouchTyper.toFloatOrNull(style.path("font_size").asText()), view)
        }

        view.setTypeface(Typeface.DEFAULT)

        if (style.has("font_color")) {
            themeHelper.applyTextColor(
                style.path("font_color").asText(),
                state.path("font_color").asText(),
                view
            )
        }

        if (style.has("font_shadow_color")) {
            themeHelper.applyTextShadow(
                style.path("font_shadow_color").asText(),
                style.path("font_shadow_offset").asText(), view
            )
        }

        if (style.has("alignment")) {
            val alignmentString = style.path("alignment").asText()
            val alignment = TextGravity.fromDbStrig(alignmentString)

            if (alignment !== TextGravity.UNDEFINED) {
                view.gravity = alignment.gravity
            }
        }

        if (style.has("alignment_vertical") &&
            view.layoutParams is RelativeLayout.LayoutParams
        ) {
            val params = view.layoutParams as RelativeLayout.LayoutParams

            for (verticalGravity in VerticalGravity.values()) {
                params.removeRule(verticalGravity.alignmentRule)
            }
            val verticalAlignmentString = style.path("alignment_vertical").asText()
            val verticalAlignment = VerticalGravity.fromDbStrig(verticalAlignmentString)
            params.addRule(verticalAlignment.alignmentRule)
            view.layoutParams = params
        }
    }

    /**
     * Sets tint color to the navigation icon of the given toolbar if used with contrast mode
     */
    fun tintNavigationIcon(toolbar: Toolbar) {
        // Outside contrast mode the navigation icon keeps its own colours.
        if (contrastModeHelper.appearance == ContrastModeHelper.Appearance.Default) {
            return
        }

        val navIcon = toolbar.navigationIcon
        if (navIcon != null) {
            navIcon.setColorFilter(
                contrastModeHelper.getColor(
                    ContrastModeColor.Primary,
                    Color.WHITE
                ), PorterDuff.Mode.SRC_ATOP
            )
        }
    }

    /**
     * margin_top is a fraction of targetHeight. For example, 0.25 with a height of 800 gives a 200
     * px top margin. The view's layout params must be MarginLayoutParams, and the value must parse
     * as a number.
     */
    fun applyMarginTop(name: String, view: View, root: JsonNode, targetHeight: Int) {
        val layoutParams: ViewGroup.MarginLayoutParams =
            view.layoutParams as ViewGroup.MarginLayoutParams
        val style = resolve(if (root.has(name)) root.path(name) else root)

        if (style.has("margin_top")) {
            val vertical = style.path("margin_top").asText().let { CouchTyper.toFloatOrNull(it)!! }
            // Values below 0 or above 0.99 are logged and leave the margin unchanged.
            if (vertical < 0 || vertical > 0.99f) {
                Logger.error(
                    tag,
                    "Unexpected vertical position: $vertical : It takes target view $view away from visible screen area"
                )
                return
            }

            layoutParams.topMargin = (targetHeight * vertical).toInt()
            view.layoutParams = layoutParams
        }
    }

    fun applyProgress(name: String, progressBar: ProgressBar, root: JsonNode) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })

        // tint_color takes precedence over background_color. Either one recolours only the
        // indeterminate drawable, and unparseable colours change nothing.
        if (style.has("tint_color")) {
            val tintColorString = style.path("tint_color").asText()
            val tintColor = themeHelper.parseColor(tintColorString)
            if (tintColor != null) {
                progressBar.indeterminateDrawable.colorFilter =
                    LightingColorFilter(-0x1000000, tintColor)
            }

        } else if (style.has("background_color")) {
            val backgroundColorString =
                style.path("background_color").asText()
            val color = themeHelper.parseColor(backgroundColorString)
            if (color != null) {
                progressBar.indeterminateDrawable.colorFilter = LightingColorFilter(-0x1000000, color)
            }
        }
    }

    /**
     * Gives the view a background derived from its text colour, unless contrast mode supplies a
     * colour.
     */
    fun applyFontColorBackground(name: String, view: View, root: JsonNode, color: ContrastModeColor?) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })

        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default && color != null) {
            view.setBackgroundColor(contrastModeHelper.getColor(color, Color.WHITE))
            return
        }
        if (style.has("font_color")) {
            // An alpha byte is put in front of the hex digits. For example, "#FF0000" becomes
            // "#1AFF0000", so the background uses the font colour with that alpha when parseColor
            // reads eight digits as ARGB.
            val backgroundColorString = style.path("font_color").asText().replace("#", "#1A")
            val color = themeHelper.parseColor(backgroundColorString)
            if (color != null) {
                view.setBackgroundColor(color)
            }
        }
    }

    /**
     * Unlike most methods, this resolves the whole root first and then takes the named child. Any
     * exception, including one caused by an absent font_color, is logged and leaves the image
     * unchanged.
     */
    fun applyExpander(name: String, view: ImageView, root: JsonNode) {
        try {
            val node = resolve(root)
            val menuNode = node.path(name)
            val fontColor = menuNode.get("font_color").asText()
            val color = themeHelper.parseColor(fontColor)

            val expander = ExpanderDrawable(color)
            view.setImageDrawable(expander)
        } catch (e: Exception) {
            Logger.error(tag, "Unable to set the expander color: $e")
        }
    }

    fun applyProgressBarColors(name: String, view: ProgressView?, root: JsonNode) {
        if (view == null) return
        // Contrast mode uses fixed contrast colours for track and progress and ignores the theme.
        if (contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default) {
            view.setBackgroundColor(contrastModeHelper.getColor(ContrastModeColor.Background2, Color.BLACK))
            view.setProgressColor(contrastModeHelper.getColor(ContrastModeColor.Primary, Color.WHITE))
            return
        }
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })

        val progressTintColor = style.path("progression_color").asText()
        val progressionColor = style.path("progression_tint_color").asText()
        // progression_color takes precedence over progression_tint_color when both are given. For
        // the track, background_color takes precedence over track_tint_color.
        val progression = if (progressTintColor.isEmpty()) progressionColor else progressTintColor

        val trackTintColor = style.path("background_color").asText()
        val backgroundColor = style.path("track_tint_color").asText()
        val tint = if (trackTintColor.isEmpty()) backgroundColor else trackTintColor

        val trackColor = themeHelper.parseColor(tint)
        val progressColor = themeHelper.parseColor(progression)

        if (trackColor != null) {
            view.setBackgroundColor(trackColor)
        }

        if (progressColor != null) {
            view.setProgressColor(progressColor)
        }
    }

    /**
     * image_width is a fraction of screenWidth. For example, 0.5 with 1080 gives a width of 540
     * px, and the height is set to match the parent.
     */
    fun applyImageWidth(name: String, view: View, root: JsonNode, screenWidth: Int) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })

        if (!style.has("image_width")) {
            return
        }

        val width =
            CouchTyper.toFloat(style.path("image_width").asText())

        val params = view.layoutParams
        params.height = RelativeLayout.LayoutParams.MATCH_PARENT
        params.width = (width * screenWidth).toInt()
        view.layoutParams = params
    }

    fun applyPageIndicator(name: String, view: CirclePageIndicator, root: JsonNode) {
        val style = resolve(root.let { if (it.has(name)) it.path(name) else root })

        // tint_color fills the selected dot and circle_color outlines the dots. Each is applied
        // only when it parses.
        if (style.has("tint_color")) {
            val color =
                themeHelper.parseColor(style.path("tint_color").asText())
            if (color != null) {
                view.setFillColor(color)
            }
        }
        if (style.has("circle_color")) {
            val color =
                themeHelper.parseColor(style.path("circle_color").asText())
            if (color != null) {
                view.setStrokeColor(color)
            }
        }

        applyHidden(view, style)
    }

    /**
     * Resolved styles are recomputed on next use, so selector outcomes such as orientation are
     * evaluated again.
     */
    fun clearCache() {
        cache.clear()
    }

    /** After a theme change: styles come from the current theme helper, resolved anew. */
    fun update() {
        themeHelper = ThemeHelper.getInstance()
        clearCache()
    }

    /**
     * Both colours go to CheckmarkDrawable even when they cannot be parsed, in which case it
     * receives null.
     */
    fun applyCheckmark(view: ImageView, node: JsonNode) {
        val style = resolve(node)
        val checkmarkTintString = style.path("checkmark_color").asText()
        val checkmarkTint = themeHelper.parseColor(checkmarkTintString)
        val bg = themeHelper.parseColor(style.path("background_color").asText())
        val checkmark = CheckmarkDrawable(checkmarkTint, bg)
        view.setImageDrawable(checkmark)
    }

    /** The primary colour: the toolbar's, as currentColor gives it. */
    fun getColorPrimary(): Int = currentColor()!!

    /**
     * Tints an agenda row's registration check mark with the row style's checkmark_color; no view,
     * style or colour leaves it as it is.
     */
    fun applyRegistrationTheme(view: ImageView?, node: JsonNode?) {
        if (view == null || node == null) return
        val tint = themeHelper.parseColor(resolve(node).path("checkmark_color").asText()) ?: return
        view.setColorFilter(tint, PorterDuff.Mode.SRC_ATOP)
    }

    /**
     * Same lookup as applyCheckmark, drawn with CheckmarkImageDrawable.
     */
    fun applyCheckmarkImage(view: ImageView, node: JsonNode) {
        val style = resolve(node)
        val checkmarkTintString = style.path("checkmark_color").asText()
        val checkmarkTint = themeHelper.parseColor(checkmarkTintString)
        val bg = themeHelper.parseColor(style.path("background_color").asText())
        val checkmark = CheckmarkImageDrawable(checkmarkTint, bg)
        view.setImageDrawable(checkmark)
    }

    /**
     * A single-method interface, so each selector below can give its condition as a lambda.
     */
    fun interface Condition {
        fun check(): Boolean
    }

    /**
     * The conditions that underscore keys in a style can name. Android always matches, iOS never
     * does, orientation is read from the application's current configuration, and Phone and Tablet
     * come from DeviceUtils.isTablet().
     */
    enum class ThemeSelector(private val suffix: String, private val condition: Condition) {
        Android("_android", Condition { true }), iOS(
            "_ios",
            Condition { false }), // iOS is not a case for Android app
        Landscape("_landscape", Condition { context.getResources().configuration.orientation == Configuration.ORIENTATION_LANDSCAPE }), Phone(
            "_phone",
            Condition { !DeviceUtils.isTablet() }), Portrait(
            "_portrait",
            Condition { context.getResources().configuration.orientation == Configuration.ORIENTATION_PORTRAIT }), Tablet(
            "_tablet",
            Condition { DeviceUtils.isTablet() });

        /**
         * An exception while checking counts as no match, so the block is dropped.
         */
        fun matches(): Boolean {
            return try {
                this.condition.check()
            } catch (e: Exception) {
                false
            }
        }

        companion object {
            fun isTabletCheck(): Boolean {
                return DeviceUtils.isTablet()
            }

            /**
             * Splits a key on "_" and keeps the parts that name a selector, ignoring case. For
             * example, "_Android_Landscape" gives [Android, Landscape], and "_selected" gives an
             * empty list because no selector has that suffix. Keys without a leading "_" give an
             * empty list.
             */
            fun fromKey(key: String?): List<ThemeSelector> {
                val selectors: MutableList<ThemeSelector> = ArrayList()

                if (key == null || !key.startsWith("_")) {
                    return selectors
                }

                // The leading "_" yields an empty first part, whose suffix "_" matches no selector
                // and is skipped.
                val keys = key.split("_")
                val suffixes: MutableList<String> = ArrayList()
                for (k in keys) {
                    suffixes.add("_" + k.lowercase(Locale.getDefault()))
                }
                for (suffix in suffixes) {
                    val selector = fromSuffix(suffix)
                    if (selector != null) {
                        selectors.add(selector)
                    }
                }

                return selectors
            }

            private fun fromSuffix(suffix: String): ThemeSelector? {
                for (type in entries) {
                    if (type.suffix == suffix) {
                        return type
                    }
                }
                return null
            }
        }
    }

    /**
     * Suffixes used as keys of state sub-objects inside a style. None of them matches a
     * ThemeSelector suffix, so resolve() keeps these blocks.
     */
    enum class SpecificThemeSelector(val suffix: String) {
        Disabled("_disabled"), Highlighted("_highlighted"), Selected("_selected"), Secondary("_secondary"), Placeholder(
            "_placeholder"
        )
    }
}
