/*
 * Turns theme color strings into ARGB ints and loads themed images from the app's assets into
 * views. Color text goes through parseColorStrict, which accepts short and long hex forms and
 * rgb()/rgba() forms and memoizes results; colorOrNull and colorOrDefault wrap it so bad strings
 * become null or a fallback, and the apply* methods build backgrounds, text colors, shadows and
 * gradient fills from those wrappers. Images go through loadImage, which queries the GL maximum
 * texture size once and starts a ViewImageTask. Its background step opens the asset and builds
 * either a nine-patch (when the path carries an _rTxLxBxR tag) or a downscaled bitmap, and its
 * success step puts the drawable on the view. One shared instance comes from getInstance, and
 * building it reads the container and bundle theme assets.
 */
package com.prirero.android.helpers

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Point
import android.graphics.PorterDuff
import android.graphics.Rect
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.NinePatchDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable
import android.graphics.drawable.TransitionDrawable
import android.opengl.GLES10
import android.util.StateSet
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.prirero.android.concurrent.AsyncTask
import com.prirero.android.models.EventTheme
import com.prirero.android.utils.ObjectMapperFactory
import com.prirero.gocab17.R
import o.DeviceUtils as DensityUtils
import app.MainApplication as PrireRoApplication
import common.logError
import common.logInfo
import common.logWarning
import java.io.IOException
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern
import javax.microedition.khronos.egl.EGL10
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.egl.EGLContext

public class ThemeHelper {
    /**
     * Memo of parsed colors keyed by the input string; a ConcurrentHashMap, so concurrent lookups
     * and stores need no extra locking.
     */
    private val colorsCache: ConcurrentHashMap<String, Int> = ConcurrentHashMap()

    /**
     * Matches a whole rgb(...) or rgba(...) string: group 1 is the function name, groups 2 to 4
     * are red, green and blue (signed, optionally fractional), and the optional group 5 is a
     * fourth number used as alpha, under either function name.
     */
    private val rgbPattern     = Pattern.compile("(rgb|rgba)\\s*\\(\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*,\\s*([-+]?[0-9]*\\.?[0-9]+)\\s*\\,?\\s*([-+]?[0-9]*\\.?[0-9]+)?\\s*\\)\\s*");
    /**
     * Used only for hex strings whose length is not 4, 5, 7 or 9: '#' then four groups of up to
     * two uppercase hex digits, filled greedily, so "#FF00A" gives FF, 00, A and an empty fourth
     * group.
     */
    private val hexPattern     = Pattern.compile("(#)([0-9A-F]{0,2})?([0-9A-F]{0,2})([0-9A-F]{0,2})([0-9A-F]{0,2})");
    /**
     * Finds a tag such as _r10x12x10x12 anywhere in an image path; loadDrawable reads the four
     * numbers as top, left, bottom and right nine-patch insets.
     */
    private val patchesPattern = Pattern.compile(".*_r(\\d+)x(\\d+)x(\\d+)x(\\d+).*");

    /**
     * Returns ARGB or throws (IllegalArgumentException, NumberFormatException and the like), which
     * colorOrNull and colorOrDefault catch. Short hex forms are doubled out and handed to
     * Color.parseColor; other strings go through the hex or rgb pattern and are assembled channel
     * by channel.
     */
    private fun parseColorStrict(color: String?): Int {
        requireNotNull(color) { "Color can't be null" }

        if (colorsCache.containsKey(color)) {
            return colorsCache[color]!!;
        }

        var colorStr = color

        // E.g. "#F0A" becomes "#FF00AA".
        if (colorStr.length == 4) { // #RGB
            colorStr = "#" + colorStr[1]+colorStr[1]+colorStr[2]+colorStr[2]+colorStr[3]+colorStr[3];
        }

        // E.g. "#F0A8" becomes "#FF00AA88", which Color.parseColor reads as #AARRGGBB: alpha FF,
        // red 00, green AA, blue 88.
        if (colorStr.length == 5) { // #RGBA
            colorStr = "#" + colorStr[1]+colorStr[1]+colorStr[2]+colorStr[2]+colorStr[3]+colorStr[3]+colorStr[4]+colorStr[4];
        }

        if (colorStr.length == 7 || colorStr.length == 9) { // #RGB || #RGBA
            val value = Color.parseColor(colorStr) // #RRGGBB #AARRGGBB
            colorsCache[colorStr] = value;
            return value
        }

        // Reached for other lengths, e.g. "#FF00A" or "rgba(...)". A bare "#" matches with every
        // group empty, and the empty-string toInt below then throws.
        var matcher = hexPattern.matcher(colorStr)
        var isHexColor = matcher.matches()

        if (!isHexColor) {
            matcher = rgbPattern.matcher(colorStr.lowercase())
            if (!matcher.matches()) {
                throw IllegalArgumentException("Unable to parse color for string: $colorStr")
            }
        }

        val alphaLoc = 5
        // Both patterns have five groups, so this only tests whether group 5 captured text: a
        // fourth hex pair or a fourth rgb number.
        val hasAlpha = matcher.groupCount() >= alphaLoc &&
            matcher.group(alphaLoc) != null &&
            matcher.group(alphaLoc) != ""

        // hex colors with alpha carry it in the first color group, shifting the others by one
        var offset = 0
        var a = 255f
        if (hasAlpha) {
            val group = if (isHexColor) 2 else alphaLoc
            if (isHexColor) {
                // E.g. "#80FF000" splits into 80, FF, 00, 0, giving alpha 128 and red, green, blue
                // from the next three groups.
                a = matcher.group(group).toInt(16).toFloat()
                if (a < 0 || a > 255) {
                    a = 255f
                }
            } else {
                // Values above 0 up to 1 are fractions; 1 becomes 255 and 0.5 becomes 127.5,
                // truncated to 127. Alpha in this branch is not clamped.
                a = matcher.group(group).toFloat()
                if (a > 0 && a <= 1) {
                    a *= 255
                }
            }
            offset = if (isHexColor) 1 else 0
        }

        // Without alpha the channels come from groups 2 to 4, with it from 3 to 5. E.g. "#FF00A"
        // gives r 255, g 0, b 10.
        var r = if (isHexColor) matcher.group(offset + 2).toInt(16).toFloat() else matcher.group(offset + 2).toFloat()
        var g = if (isHexColor) matcher.group(offset + 3).toInt(16).toFloat() else matcher.group(offset + 3).toFloat()
        var b = if (isHexColor) matcher.group(offset + 4).toInt(16).toFloat() else matcher.group(offset + 4).toFloat()

        if (!isHexColor) {
            // Values strictly between 0 and 1 are fractions: 0.5 becomes 127 after truncation.
            if (r > 0 && r < 1) r *= 255
            if (g > 0 && g < 1) g *= 255
            if (b > 0 && b < 1) b *= 255
        }


        // Any channel outside 0..255 becomes 255, e.g. rgb(300, -5, 0.5) gives r 255, g 255, b
        // 127.
        val value = Color.argb(
            a.toInt(),
            (if (r < 0 || r > 255) 255f else r).toInt(),
            (if (g < 0 || g > 255) 255f else g).toInt(),
            (if (b < 0 || b > 255) 255f else b).toInt()
        )

        // Stored under the caller's original string, so the same text later returns from the cache
        // check at the top.
        colorsCache[color] = value
        return value
    }

    // region Theme images

    @JvmField
    var theme: EventTheme? = null;

    /** The active event's own theme, as its sync stored it; the sync screen makes it the theme. */
    @JvmField
    var eventTheme: EventTheme? = null
    /**
     * Monitor every image task of this helper holds while it builds a nine-patch chunk.
     */
    private val lock = Lock();

    inner class Lock {
    }
    /**
     * While theme is null, each call reads theme.json anew and returns it without storing it; if
     * that read throws IOException, it is logged and the !! below throws.
     */
    fun loadTheme(): EventTheme {
        if (theme == null) {
            try {
                return readTheme("theme.json");
            } catch (e: IOException) {
                logError(e, "Unable to load bundle theme");
            }
        }
        return theme!!;
    }
    // endregion

    // region EventTheme elements

    /**
     * Parse color and return null if color string is empty
     * @param colorString
     * @return color parsed from string colorString or null if string is null, empty, "null" or can't be parsed
     */
    fun colorOrNull(colorString: String?): Int? {
        return if (colorString.isNullOrEmpty() || (colorString == "null"))
            null else {
            try {
                parseColorStrict(colorString)
            } catch (e: Exception) {
                logWarning("Can't parse color's string: $colorString");
                null;
            }
        }
    }

    /**
     * The color of the string, or the default for an empty, "null" or unparsable one (callers'
     * name for colorOrDefault).
     */
    fun parseColor(colorString: String?, defaultColor: Int): Int = colorOrDefault(colorString, defaultColor)

    /**
     * The color of the string, or null for an empty, "null" or unparsable one (callers' name for
     * colorOrNull).
     */
    fun parseColor(colorString: String?): Int? = colorOrNull(colorString)

    /**
     * The event's theme, or the bundled one while no event theme is set.
     */
    fun getTheme(): EventTheme = loadTheme()

    /** The theme's directives: the event theme itself. */
    fun getDirectives(): EventTheme = loadTheme()

    /**
     * Same rules as colorOrNull, but the fallback is defaultColor, and a parse failure is logged
     * together with that default.
     */
    fun colorOrDefault(colorString: String?, defaultColor: Int): Int {
        return if (colorString.isNullOrEmpty() || (colorString == "null"))
            defaultColor else {
            try {
                parseColorStrict(colorString)
            } catch (e: Exception) {
                logWarning("Can't parse string color: $colorString; use default color: $defaultColor");
                defaultColor;
            }
        }
    }

    /**
     * A blank or "null" selected color leaves a plain background color. Otherwise a ripple in the
     * selected color is drawn over the base color with no mask; the one-entry ColorStateList with
     * an empty state set makes the ripple color apply in every state. Unparsable colors become
     * transparent.
     */
    fun applyRippleBackground(backgroundColorString: String, selectedBackgroundColorString: String, view: View) {
        val backgroundColor = colorOrDefault(backgroundColorString, Color.TRANSPARENT)
        if (selectedBackgroundColorString.isNullOrEmpty() || (selectedBackgroundColorString == "null")) {
            view.setBackgroundColor(colorOrDefault(backgroundColorString, Color.TRANSPARENT))
        } else {
            val selectedColor = colorOrDefault(selectedBackgroundColorString, Color.TRANSPARENT)
            view.background =
                RippleDrawable(ColorStateList(arrayOf(intArrayOf()), intArrayOf(selectedColor)),
                               ColorDrawable(backgroundColor), null)
        }
    }
    /**
     * Loads image to view
     * @param theme theme object to use when fetching images. If null, the [theme] property is used.
     * @param callback run after the image has been set
     */
    public fun loadImage(imagePath: String?, selectedImagePath: String?, view: View?, theme: EventTheme?, callback: Runnable? = null) {
        // A null path or view ends the call with no task and no callback.
        if (imagePath == null) { return; }
        if (view == null) { return; }

        val thm = theme ?: this.theme;

        // maxTextureSize lives in the companion, so the GL query runs once per process; it must be
        // set before scaleBitmap runs, because scaleBitmap unwraps it with !!.
        if (maxTextureSize == null) {
            maxTextureSize = queryMaxTextureSize();
        }

        ViewImageTask(view, thm, callback).apply {
            this.imagePath = imagePath;
            this.selectedPath = selectedImagePath
        }.execute();
    }

    /**
     * An empty text color leaves the view unchanged; unparsable colors fall back to black. With a
     * selected color, the pressed and selected states show it and every other state shows the text
     * color; ColorStateList takes the first matching entry, so the empty catch-all set must stay
     * last.
     */
    fun applyTextColor(textColorString: String?, selectedTextColorString: String?, view: TextView) {
        if (textColorString.isNullOrEmpty()) {
            return;
        }
        val textColor = colorOrDefault(textColorString, Color.BLACK)

        if (!selectedTextColorString.isNullOrEmpty()) {
            val selectedColor = colorOrDefault(selectedTextColorString, Color.BLACK)
            view.setTextColor(ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                intArrayOf()),
                intArrayOf(selectedColor, selectedColor, textColor)))
        } else {
            view.setTextColor(textColor)
        }
    }

    /**
     * The offset is "dx,dy" in dp, converted to whole pixels, with a fixed blur radius of 1.5; a
     * null offset means 0,0. A single number such as "2" fails on the second index and is only
     * logged, leaving the shadow unchanged.
     */
    fun applyTextShadow(shadowColorString: String?, shadowOffsetString: String?, view: TextView) {
        if (shadowColorString.isNullOrEmpty()) { return }
        try {
            val shadowColor = colorOrNull(shadowColorString) ?: return

            val y = (shadowOffsetString?.split(Regex(","))?.toTypedArray()) ?: arrayOf("0", "0")

            view.setShadowLayer(1.5f, DensityUtils.dpToPx(y[0].toFloat()).toInt().toFloat(),
                DensityUtils.dpToPx(y[1].toFloat()).toInt().toFloat(), shadowColor)
        } catch (e: Exception) {
            logWarning("Unable to parse text shadow information");
        }
    }

    /**
     * Does nothing for an empty string; an unparsable one is logged and leaves the drawable
     * unchanged.
     */
    fun applyGradientColor(drawable: GradientDrawable, colorParam: String?) {
        if (colorParam.isNullOrEmpty()) {
            return;
        }
        val mainColor = colorOrNull(colorParam);
        if (mainColor == null) {
            logWarning("main color for drawable was not set");
            return;
        }

        drawable.setColor(mainColor);
    }

    /**
     * Without a parsable main color nothing is changed, even if a selected color parses. Pressed
     * and selected states get the selected color, and WILD_CARD matches any other state with the
     * main color.
     */
    fun applyGradientColors(drawable: GradientDrawable, mainColorStr: String?, selectedColorStr: String?) {
        val mainColor = colorOrNull(mainColorStr);
        val selectedColor = colorOrNull(selectedColorStr);

        if (mainColor == null) {
            return;
        }

        if (selectedColor != null) {
            drawable.setColor(ColorStateList(arrayOf(
                intArrayOf(android.R.attr.state_pressed),
                intArrayOf(android.R.attr.state_selected),
                StateSet.WILD_CARD),
                intArrayOf(selectedColor, selectedColor, mainColor)))
        } else {
            drawable.apply {
                setColor(mainColor)
            }
        }
    }

    /**
     * An unparsable or empty color returns before the drawable is touched, so a null drawable only
     * throws when the color parses. Clearing the filter first drops any earlier filter, then
     * MULTIPLY scales each pixel's channels by the color's.
     */
    public fun tint(drawable: Drawable?, colorParam: String?) {
        val color = colorOrNull(colorParam) ?: return

        drawable!!.apply {
            setColorFilter(null);
            setColorFilter(color, PorterDuff.Mode.MULTIPLY)
            invalidateSelf()
        }
    }

    @JvmField
    val containerTheme: EventTheme
    @JvmField
    val bundleTheme: EventTheme

    /**
     * Runs on construction after the fields above; an IOException from either asset escapes the
     * constructor, so getOrCreateInstance then creates no instance.
     */
    init {
        containerTheme = readTheme("container_theme.json");
        bundleTheme = readTheme("theme.json");
    }


    /**
     * Background image loader: loads the main and optional selected drawables, scaled to width and
     * height, and hands the result to onSuccess in subclasses.
     */
    abstract inner class ImageTask protected constructor(protected var width: Int?, protected var height: Int?, private val theme: EventTheme?) : AsyncTask<Void, Void, Any?>() {

        var imagePath: String? = null;
        var selectedPath: String? = null;
        private var tintColor: String? = null;

        init {
            PrireRoApplication.instance.prepareImageLoading()
        }

        /**
         * The main image becomes the default state. When a selected path is given, its drawable
         * serves the pressed and selected states through a StateListDrawable. With no selected
         * image, a main load that returned null makes the !! throw.
         */
        override fun doInBackground(vararg params: Void): Any? {
            val pressed = loadDrawable(imagePath, width, height).apply {
                if (!(tintColor.isNullOrEmpty())) {
                    tint(this, tintColor)
                }
            }

            val selected = selectedPath?.run {
                loadDrawable(this, width, height).apply {
                    if (!(tintColor.isNullOrEmpty())) {
                        tint(this, tintColor);
                    }
                }
            }

            return if (selected != null) {
                StateListDrawable().apply {
                    addState(intArrayOf(android.R.attr.state_pressed), selected);
                    addState(intArrayOf(android.R.attr.state_selected), selected);
                    addState(intArrayOf(), pressed)
                }
            } else {
                pressed!!;
            }
        }

        override fun onError(t: Throwable) {
            logInfo("Unable to parse image path: $imagePath");
        }

        /**
         * Returns null when no asset stream could be opened. Nine-patch tagged paths are decoded
         * twice, first for bounds and then for pixels; other images are decoded once and shrunk by
         * scaleBitmap, which needs non-null maxWidth and maxHeight.
         */
        private fun loadDrawable(path: String?, maxWidth: Int?, maxHeight: Int?): Drawable? {
            val context = PrireRoApplication.instance

            val imagePath = normalizeImagePath(path)
            val assets = context.resources.assets;

            var imageName = if (!theme!!.isBundled) ArrayList<String>().apply {
                add(imagePath);
            }.firstOrNull() else null

            // Tries "theme/" plus the path first, then the bare path. imageName keeps the name
            // last tried, which is the one that opened, so the nine-patch branch reopens the same
            // file.
            val stream = if (theme.isBundled || imageName == null) {
                arrayOf(
                    "theme/" + imagePath,
                    imagePath
                ).firstNotNullOfOrNull { iName ->
                    try {
                        imageName = iName
                        assets.open(imageName!!)
                    } catch (e: Exception) {
                        null
                    }
                }
            } else {
                null;
            }

            if (stream == null) {
                return null
            }

            // The tag is matched on the raw path, before normalizeImagePath.
            val patchesMatcher = patchesPattern.matcher(path)
            val options = BitmapFactory.Options()
            val drawable = if (patchesMatcher.matches()) {
                options.inJustDecodeBounds = true;
                options.inPreferredConfig = Bitmap.Config.ARGB_8888;
                // With inJustDecodeBounds, only outWidth and outHeight are filled and no bitmap is
                // returned.
                BitmapFactory.decodeStream(stream, null, options);
                stream.close();

                val photoHeight = options.outHeight;
                val photoWidth = options.outWidth;

                var top = patchesMatcher.group(1)?.toInt() ?: 0;
                var left = patchesMatcher.group(2)?.toInt() ?: 0;
                var bottom = patchesMatcher.group(3)?.toInt() ?: 0;
                var right = patchesMatcher.group(4)?.toInt() ?: 0;

                // the first stream was consumed while decoding the bounds
                val patchStream = assets.open(imageName!!);

                // All-zero insets give a plain BitmapDrawable. Otherwise right and bottom are
                // turned from insets into the far edges of the stretch region: width 100 with left
                // 12, right 12 gives stretch columns 12 to 88.
                val patchDrawable = if ((top + left + bottom + right) > 0) {
                    // When both insets are set but leave less than one pixel between them, the
                    // stretch shrinks to one central pixel: width 20 with left 12, right 12 gives
                    // left 9, right 10. A zero right inset makes the far edge the full width.
                    if (right != 0 && left != 0 && left + right + 1 > photoWidth) {
                        left = (photoWidth - 1) / 2;
                        right = left + 1;
                    } else {
                        right = photoWidth - right;
                    }

                    if (top != 0 && bottom != 0 && top + bottom + 1 > photoHeight) {
                        top = (photoHeight - 1) / 2;
                        bottom = top + 1;
                    } else {
                        bottom = photoHeight - bottom;
                    }

                    // this important for npatch
                    options.inJustDecodeBounds = false;
                    // The Rect here is the out-padding argument, a fresh object filled by the
                    // decoder, so left, top, right and bottom keep the values computed above.
                    val bm = BitmapFactory.decodeStream(patchStream, Rect(left, top, right, bottom), options);

                    // 84 bytes are 4 header bytes, 7 zero ints, 4 divider ints and 9 color ints.
                    synchronized(lock) {
                        // serialized nine-patch chunk: 2 x-divs, 2 y-divs, 9 colors
                        val buffer = ByteBuffer.allocate(84).order(ByteOrder.nativeOrder());
                        buffer.put(1.toByte());
                        buffer.put(2.toByte());
                        buffer.put(2.toByte());
                        buffer.put(9.toByte());
                        // zeroed offsets and padding
                        repeat(7) { buffer.putInt(0) }
                        buffer.putInt(left);
                        buffer.putInt(right);
                        buffer.putInt(top);
                        buffer.putInt(bottom);
                        // every region without a solid color
                        repeat(9) { buffer.putInt(1) }
                        // The stretch region runs from left to right across and from top to bottom
                        // down, with empty content padding.
                        NinePatchDrawable(context.resources, bm, buffer.array(), Rect(), imageName);
                    }
                } else {
                    BitmapDrawable(context.resources, BitmapFactory.decodeStream(patchStream));
                }

                patchStream.close()
                patchDrawable
            } else {
                // The Rect is the out-padding argument. Decoding and then scaling loads the full
                // bitmap first, and only then shrinks it.
                val bm = scaleBitmap(BitmapFactory.decodeStream(stream, Rect(), options), maxWidth!!, maxHeight!!)

                BitmapDrawable(context.resources, bm);
            }

            stream.close()
            drawable.setDither(true)

            return drawable
        }
    }

    /**
     * Loads into a view and sizes the bitmap to the view, or to the whole display when the view
     * has no width yet.
     */
    inner class ViewImageTask(private val targetView: View, eventTheme: EventTheme?, private val callback: Runnable?)
        : ImageTask(targetView.width, targetView.height, eventTheme) {

        init {
            // Checked when the task is built; when width is zero, both width and height are
            // replaced by the display size, even a nonzero height.
            if (targetView.width == 0) {
                val wm = targetView.context.getSystemService(Context.WINDOW_SERVICE) as WindowManager;
                val display = wm.defaultDisplay;
                val size = Point();

                display.getSize(size);

                width = size.x;
                height = size.y;
            }
        }

        /**
         * A null drawable does nothing, and the callback does not run. Any exception while
         * applying is logged, and the callback is skipped.
         */
        override fun onSuccess(result: Any?) {
            val drawable = result as Drawable?;

            if (drawable == null) {
                // Do nothing
            } else try {
                // Padding is saved here and restored below, because setting a background drawable
                // can replace the view's padding, e.g. with a nine-patch's.
                val rect = Rect(targetView.getPaddingLeft(), targetView.getPaddingTop(),
                    targetView.getPaddingRight(), targetView.getPaddingBottom());

                if (drawable is BitmapDrawable) {
                    // Only plain bitmaps can tile; a path ending in "tiled" repeats the bitmap
                    // both ways.
                    if (imagePath!!.endsWith("tiled")) {
                        drawable.setTileModeXY(Shader.TileMode.REPEAT, Shader.TileMode.REPEAT);
                    }
                }

                val view = targetView;

                if (view is ImageView && view !is ImageButton) {
                    // Image views, but not image buttons, get the drawable as content. When the
                    // animate_image tag gives a number, it fades in from transparent over that
                    // many milliseconds. Every other view gets it as background.
                    val animationDuration = CouchTyper.asNumber(view.getTag(R.id.animate_image));

                    if (animationDuration != null) {
                        val layers = arrayOf<Drawable>(ColorDrawable(Color.TRANSPARENT), drawable);
                        val transitionDrawable = TransitionDrawable(layers);

                        view.setImageDrawable(transitionDrawable);
                        transitionDrawable.startTransition(animationDuration.toInt());
                    } else {
                        view.setImageDrawable(drawable);
                    }
                } else {
                    applyDrawable(drawable, view);
                }

                view.setPadding(rect.left, rect.top, rect.right, rect.bottom);

                callback?.run()
            } catch (e: Exception) {
                logError(e, "At setting image for view: $targetView");
            }

        }
    }

    // endregion

    // region - Helpers

     companion object {

        private var instance: ThemeHelper? = null;

        // max GL texture size, queried before the first image is loaded
        private var maxTextureSize: Int? = null;

        /**
         * Lazily creates the single shared instance under the companion's monitor; a constructor
         * failure leaves instance null, so the next call tries again.
         */
        fun getOrCreateInstance(): ThemeHelper {
            synchronized(this) {
                if (instance == null) {
                    instance = ThemeHelper();
                }
                return instance as ThemeHelper
            }
        }

        @JvmStatic
        fun getInstance(): ThemeHelper {
            synchronized(ThemeHelper::class.java) {
                return getOrCreateInstance()
            }
        }

        @JvmStatic
        @Throws(IOException::class)
        private fun readTheme(fileName: String): EventTheme {
            val mapper = ObjectMapperFactory.getObjectMapper();
            val appContext = PrireRoApplication.instance

            val assets = appContext.resources.assets;
            val stream =  assets.open(fileName);
            val theme = EventTheme(mapper.readTree(stream), true);
            stream.close();
            return theme;
        }

        @JvmStatic
        private fun queryMaxTextureSize(): Int {
            try {
                val egl = EGLContext.getEGL() as EGL10
                val dpy = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY)

                val vers = IntArray(2);
                egl.eglInitialize(dpy, vers);
                val configAttr = intArrayOf(
                    EGL10.EGL_COLOR_BUFFER_TYPE, EGL10.EGL_RGB_BUFFER,
                    EGL10.EGL_LEVEL, 0,
                    EGL10.EGL_SURFACE_TYPE, EGL10.EGL_PBUFFER_BIT,
                    EGL10.EGL_NONE
                );

                val configs = arrayOfNulls<EGLConfig>(1);
                val numConfig = IntArray(1);

                egl.eglChooseConfig(dpy, configAttr, configs, 1, numConfig);
                val config = configs[0];

                val surfAttr = intArrayOf(
                    EGL10.EGL_WIDTH, 64,
                    EGL10.EGL_HEIGHT, 64,
                    EGL10.EGL_NONE
                );

                val surf = egl.eglCreatePbufferSurface(dpy, config, surfAttr);
                val ctxAttrib = intArrayOf(
                    12440, 1, // EGL_CONTEXT_CLIENT_VERSION
                    EGL10.EGL_NONE
                );

                val ctx = egl.eglCreateContext(dpy, config, EGL10.EGL_NO_CONTEXT, ctxAttrib);

                egl.eglMakeCurrent(dpy, surf, surf, ctx);

                val maxSize = IntArray(1);
                GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, maxSize, 0);

                egl.eglMakeCurrent(dpy, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_SURFACE, EGL10.EGL_NO_CONTEXT);

                egl.eglDestroySurface(dpy, surf);
                egl.eglDestroyContext(dpy, ctx);
                egl.eglTerminate(dpy);

                return maxSize[0];
            } catch (e: Exception) {
            }

            // Any failure gives 0, which scaleBitmap treats as no texture limit.
            return 0;
        }

        @JvmStatic
        fun normalizeImagePath(path: String?): String {

            val appContext = PrireRoApplication.instance
            val dpi = appContext.getResources().getDisplayMetrics().densityDpi;

            val lastSlashIndex = path!!.lastIndexOf('/');
            var originalFileName = path.substring(lastSlashIndex + 1, path.length)
            val extensionIndex = originalFileName.indexOf('.');
            val extension = if ((extensionIndex > 0)) originalFileName.substring(extensionIndex + 1, originalFileName.length) else null;

            return path.replace(originalFileName, if ((extension != null)) originalFileName.replace("." + extension, "." + extension) else originalFileName);
        }

        /**
         * First halves while both sides stay above twice the bounds, then keeps halving while
         * either side exceeds the texture limit. E.g. 4000x3000 with bounds 1000x700: scale 2
         * (4000/4 = 1000 is not above 1000), and a limit of 2048 leaves it, giving 2000x1500.
         */
        public fun scaleBitmap(bitmap: Bitmap?, maxWidth: Int, maxHeight: Int): Bitmap {

            var scale = 1

            val width = bitmap!!.width;
            val height = bitmap.height;

            while (((height / (2 * scale)) > maxHeight) && ((width / (2 * scale)) > maxWidth)) {
                scale *= 2;
            }

            var maxTextureSize = maxTextureSize!!;

            while ((maxTextureSize > 0) && (((height / scale) > maxTextureSize) || ((width / scale) > maxTextureSize))) {
                scale *= 2;
            }

            val matrix = Matrix();
            val scaleFactor = 1.0f / scale.toFloat();

            matrix.postScale(scaleFactor, scaleFactor);

            // Builds a scaled copy through the matrix; filtering is off.
            return Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, false);
        }

        @JvmStatic
        fun applyDrawable(drawable: Drawable?, view: View) {
            // A null drawable clears the view's background.
            view.background = drawable;
        }

        /**
         * Applies the text size in dip units if it is set and not negative
         * @param size
         * @param view
         */
        @JvmStatic
        fun applyTextSize(size: Float?, view: TextView) {
            if (size != null && size >= 0) {
                view.setTextSize(TypedValue.COMPLEX_UNIT_DIP, size);
            }
        }
     }
    // endregion
}
