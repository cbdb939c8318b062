@file:JvmName("MiscUtils")
@file:Suppress("DEPRECATION_ERROR")

package com.pspdfkit.framework

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Path
import android.graphics.PointF
import android.graphics.RectF
import android.net.Uri
import android.os.StrictMode
import android.util.Log
import android.util.TypedValue

import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.pspdfkit.R
import com.pspdfkit.exceptions.MissingDependencyException
import com.pspdfkit.framework.jni.NativeX509Certificate
import com.pspdfkit.framework.jni.NativeX509ParseOptions
import com.pspdfkit.utils.Size

import com.pspdfkit.document.DocumentSource
import com.pspdfkit.document.providers.DataProvider

import java.io.Closeable
import java.security.cert.CertificateEncodingException
import java.security.cert.X509Certificate
import java.util.EnumSet
import java.util.Locale
import java.util.Objects

import kotlin.math.abs
import kotlin.math.min
import kotlin.math.sqrt

import androidx.core.content.ContextCompat
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import androidx.fragment.app.FragmentTransaction
import com.google.flatbuffers.FlatBufferBuilder

import okhttp3.HttpUrl

import org.json.JSONArray

/**
 * Take each pair of values and swap them.
 */
fun ByteArray.swapAdjacentBytes() {
    // An odd-length array keeps its last byte in place. Example: [1,2,3] becomes [2,1,3].
    var i = 0
    while (i < size - 1) {
        val swapByte = this[i]
        this[i] = this[i + 1]
        this[i + 1] = swapByte
        i += 2
    }
}

fun requireNonNull(value: Any?, message: String?) {
    Objects.requireNonNull(value, message)
}

/**
 * A null list yields null, and an empty list yields an empty array.
 */
fun List<*>?.toJsonArray(): JSONArray? {
    if (this == null) {
        return null
    }
    val array = JSONArray()
    for (value in this) {
        array.put(value)
    }
    return array
}

fun addFragmentNow(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        fragmentTag: String,
        allowStateLoss: Boolean
): Boolean {
    ThreadUtils.assertMainThread("addFragment() may only be called from the main thread.")

    // An already-added fragment is left alone, no transaction is built and false is returned.
    if (!fragment.isAdded) {
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.add(fragment, fragmentTag)
        if (allowStateLoss) {
            transaction.commitNowAllowingStateLoss()
        } else {
            transaction.commitNow()
        }
        return true
    }
    return false
}

fun addFragment(
        fragmentManager: FragmentManager,
        fragment: Fragment,
        fragmentTag: String,
        allowStateLoss: Boolean
): Boolean {
    ThreadUtils.assertMainThread("addFragment() may only be called from the main thread.")

    if (!fragment.isAdded) {
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.add(fragment, fragmentTag)
        if (allowStateLoss) {
            transaction.commitAllowingStateLoss()
        } else {
            transaction.commit()
        }
        return true
    }
    return false
}

fun removeFragment(
        fragmentManager: FragmentManager,
        fragmentTag: String,
        allowStateLoss: Boolean
): Boolean {
    ThreadUtils.assertMainThread("removeFragment() may only be called from the main thread.")

    // Returns false only when no fragment carries the tag.
    val fragment = fragmentManager.findFragmentByTag(fragmentTag)
    return if (fragment != null) {
        removeFragment(fragmentManager, fragment, allowStateLoss)
        true
    } else {
        false
    }
}

fun removeFragment(fragmentManager: FragmentManager, fragment: Fragment, allowStateLoss: Boolean): Boolean {
    ThreadUtils.assertMainThread("removeFragment() may only be called from the main thread.")

    val transaction: FragmentTransaction = fragmentManager.beginTransaction().remove(fragment)
    if (allowStateLoss) {
        transaction.commitAllowingStateLoss()
    } else {
        transaction.commit()
    }
    return true
}

/**
 * Runs the given action while disk reads are allowed on the current thread.
 */
fun <T> allowThreadDiskReads(action: () -> T): T {
    // The previous policy returned here is put back after the action, so the relaxed policy covers
    // only the action.
    val policy = StrictMode.allowThreadDiskReads()
    try {
        return action()
    } finally {
        StrictMode.setThreadPolicy(policy)
    }
}

/**
 * Returns the scheme, host and port of the given server url.
 */
fun getServerBaseUrl(serverUrl: String): String {
    val url = HttpUrl.parse(serverUrl)
            ?: throw IllegalArgumentException("Server url is not a valid HTTP/HTTPS url: $serverUrl")
    return HttpUrl.Builder().scheme(url.scheme()).host(url.host()).port(url.port()).toString()
}

fun createDocumentSourcesFromUris(
        uris: List<Uri>,
        firstValues: List<String>?,
        secondValues: List<String>?
): List<DocumentSource> {
    val sources = ArrayList<DocumentSource>(uris.size)
    // One source per uri, in the same order. The optional values are matched to it by index.
    for (i in 0 until uris.size) {
        val uri = uris[i]
        val firstValue = DocumentSourceUtils.getAtIndex(firstValues, i)
        val secondValue = DocumentSourceUtils.getAtIndex(secondValues, i)
        sources.add(DocumentSource(uri, firstValue, secondValue))
    }
    return sources
}

fun createDocumentSourcesFromDataProviders(
        dataProviders: List<DataProvider>,
        firstValues: List<String>?,
        secondValues: List<String>?
): List<DocumentSource> {
    val sources = ArrayList<DocumentSource>(dataProviders.size)
    for (i in 0 until dataProviders.size) {
        val dataProvider = dataProviders[i]
        val firstValue = DocumentSourceUtils.getAtIndex(firstValues, i)
        val secondValue = DocumentSourceUtils.getAtIndex(secondValues, i)
        sources.add(DocumentSource(dataProvider, firstValue, secondValue))
    }
    return sources
}

fun DocumentSource.getTitle(): String? {
    // The uri takes precedence when both the uri and the data provider are set.
    return if (uri != null) {
        DocumentSourceUtils.getTitle(uri)
    } else if (dataProvider != null) {
        dataProvider.title
    } else {
        null
    }
}

/**
 * Disposes the given disposable if it isn't already disposed and then runs the optional action.
 *
 * @param on A disposable object.
 * @param andThen Optional action to run after disposing.
 * @return Always null, since the old disposable was disposed.
 */
@JvmOverloads
fun disposeAndRun(
        on: Disposable?,
        andThen: Action? = null
): Disposable? {
    // The action runs only when a disposable was actually disposed by this call.
    if (on != null && !on.isDisposed()) {
        on.dispose()
        andThen?.run()
    }
    return null
}

/** A description of the action for a list (its address for a link to one), or null when it has none. */
fun getActionDescription(action: com.pspdfkit.annotations.actions.Action?): String? =
        (action as? o.UriAction)?.write

fun String.format(vararg args: Any?): String =
        String.format(Locale.getDefault(), this, *args)

@Throws(MissingDependencyException::class)
fun checkDependencyAvailable(dependencyName: String?, artifactName: String?, className: String) {
    try {
        // Loading by name also initializes the class when it is found.
        Class.forName(className)
    } catch (e: ClassNotFoundException) {
        throw MissingDependencyException(
                String.format(
                        "Missing %s dependency, make sure you have added '%s' to the dependencies in your build.gradle file. You can find the current list of dependencies, and also a tutorial on automated dependency integration in our online guides: https://docs.example/guides/android/getting-started/integrating/",
                        dependencyName,
                        artifactName
                ),
                e
        )
    }
}

/** Disposes of the subscription, if there is one. */
fun closeQuietly(disposable: io.reactivex.disposables.Disposable?) {
    disposable?.dispose()
}

fun closeQuietly(closeable: Closeable?) {
    if (closeable != null) {
        try {
            // Every Throwable, including Errors, is swallowed.
            closeable.close()
        } catch (e: Throwable) {
            // Ignored.
        }
    }
}

fun NumberProvider?.toIntegerOrNull(): Int? =
        if (this != null) {
            value.toInt()
        } else {
            null
        }

/**
 * The tolerance is absolute. Float spacing already exceeds 1e-8 for magnitudes of about 0.125 and
 * up, so there the check is exact equality.
 */
fun Float.floatsEqual(other: Float) =
        abs(this - other) < 1e-8f

fun maxOf(vararg values: Float): Float {
    // With no arguments this value is returned. NaN never wins a comparison, so it is always
    // skipped.
    var maximum = -Float.MAX_VALUE
    for (value in values) {
        if (value > maximum) {
            maximum = value
        }
    }
    return maximum
}

fun minOf(vararg values: Float): Float {
    // With no arguments this value is returned. NaN never wins a comparison, so it is always
    // skipped.
    var minimum = Float.MAX_VALUE
    for (value in values) {
        if (value < minimum) {
            minimum = value
        }
    }
    return minimum
}

fun squaredDistance(x1: Float, y1: Float, x2: Float, y2: Float): Float {
    val dx = x1 - x2
    val dy = y1 - y2
    // The square root is left out, so callers compare against squared thresholds.
    return dx * dx + dy * dy
}

fun clampInt(value: Int, min: Int, max: Int): Int {
    // If min exceeds max, min wins. Example: clampInt(5, 10, 0) returns 10.
    return Math.max(min, Math.min(value, max))
}

fun clampFloat(value: Float, min: Float, max: Float): Float {
    return Math.max(min, Math.min(value, max))
}

fun Float.isInRange(min: Float, max: Float, inclusive: Boolean): Boolean {
    // A NaN receiver or bound makes both branches false.
    return if (inclusive) this >= min && this <= max else this > min && this < max
}

/**
 * Returns whether the page index lies on the given side. Page 0 counts as lying on either side.
 *
 * @param pageIdx The page we are interested in.
 * @param isRightSide The side we are interested in.
 * @param inverted Whether the result should be inverted.
 * @return True if the page is on the given side (or not, if inverted), false otherwise.
 */
fun isPageOnSide(pageIdx: Int, isRightSide: Boolean, inverted: Boolean): Boolean {
    // Any page index other than 0 matches exactly one side through its parity. Example: page 3 is
    // on the right side and page 4 on the left. A negative odd index yields -1 here and so matches
    // neither side.
    val isOnSide = pageIdx % 2 == (if (isRightSide) 1 else 0) || pageIdx == 0

    return if (inverted) !isOnSide else isOnSide
}

/**
 * Returns whether the page is the first or the last page and lies on the given side.
 */
fun isEdgePageOnSide(pageIdx: Int, isRightSide: Boolean, pageCount: Int): Boolean {
    // Page 0 is an edge on the right side, and on both sides when it is the only page. The last
    // page is an edge only on the side its parity puts it on. Example: with 5 pages, page 4 is an
    // edge on the left side.
    return pageIdx == 0 && isRightSide ||
            pageIdx == 0 && pageCount == 1 ||
            pageIdx == pageCount - 1 && pageIdx % 2 == (if (isRightSide) 1 else 0)
}

fun isEdgePage(pageIdx: Int, isRightSide: Boolean): Boolean {
    return isPageOnSide(pageIdx, isRightSide, false)
}

/**
 * Returns the intersection point of the line through (x1, y1) and (x2, y2) with the line through (x3, y3) and (x4, y4).
 */
fun lineIntersection(
        x1: Float,
        y1: Float,
        x2: Float,
        y2: Float,
        x3: Float,
        y3: Float,
        x4: Float,
        y4: Float
): PointF {
    val intersection = PointF()
    val dx12 = x1 - x2
    val dy34 = y3 - y4
    val dy12 = y1 - y2
    val dx34 = x3 - x4
    // Parallel or coincident lines make this zero, so both coordinates come out as Infinity or
    // NaN. Example: (0,0)-(2,2) and (0,2)-(2,0) give denominator -8, cross12 0 and cross34 -4, so
    // the result is (1,1).
    val denominator = dx12 * dy34 - dy12 * dx34
    val cross12 = x1 * y2 - y1 * x2
    val cross34 = x3 * y4 - y3 * x4
    intersection.x = (dx34 * cross12 - dx12 * cross34) / denominator
    intersection.y = (cross12 * dy34 - dy12 * cross34) / denominator
    return intersection
}

/**
 * Returns whether the point lies inside the polygon given by its corner points.
 */
fun isPointInsidePolygon(point: PointF, polygon: List<PointF>): Boolean {
    // An empty polygon throws here. The bounding-box test below is inclusive, so a point on the
    // box edge still goes on to the ray cast.
    var minX = polygon[0].x.toDouble()
    var maxX = polygon[0].x.toDouble()
    var minY = polygon[0].y.toDouble()
    var maxY = polygon[0].y.toDouble()
    for (i in 1 until polygon.size) {
        val corner = polygon[i]
        minX = Math.min(corner.x.toDouble(), minX)
        maxX = Math.max(corner.x.toDouble(), maxX)
        minY = Math.min(corner.y.toDouble(), minY)
        maxY = Math.max(corner.y.toDouble(), maxY)
    }
    // Quick rejection using the bounding box of the polygon.
    val pointX = point.x.toDouble()
    if (!(pointX < minX) && !(pointX > maxX)) {
        val pointY = point.y.toDouble()
        if (!(pointY < minY) && !(pointY > maxY)) {
            // Ray casting: count the edges crossed by a horizontal ray from the point.
            var previousIndex = polygon.size - 1
            var inside = false
            for (i in 0 until polygon.size) {
                val current = polygon[i]
                val previous = polygon[previousIndex]
                if ((current.y > point.y) != (previous.y > point.y)) {
                    // The edge test guarantees previous.y differs from current.y, so this division
                    // never divides by zero. Each crossing to the right of the point flips parity,
                    // and an odd count means inside.
                    if (point.x < (point.y - current.y) * (previous.x - current.x) / (previous.y - current.y) + current.x) {
                        inside = !inside
                    }
                }
                previousIndex = i
            }
            return inside
        }
    }
    return false
}

/**
 * Returns the corners of a rect of the given size that is centered at the origin and rotated by the given degrees.
 */
fun getRotatedCorners(size: Size, degrees: Float): List<PointF> {
    val radians = Math.toRadians(degrees.toDouble())
    val halfWidthSquared = Math.pow(size.width / 2.0, 2.0)
    val radius = Math.sqrt(Math.pow(size.height / 2.0, 2.0) + halfWidthSquared)
    val diagonalAngle = Math.atan2(size.height / 2.0, size.width / 2.0)
    // The four corners lie on a circle whose radius is half the diagonal. The last two corners
    // mirror the first two through the origin. Example: 4x2 at 0 degrees gives (-2,-1), (2,-1),
    // (2,1), (-2,1).
    val firstAngle = radians - Math.PI + diagonalAngle
    val firstX = (Math.cos(firstAngle) * radius).toFloat()
    val firstY = (Math.sin(firstAngle) * radius).toFloat()
    val secondAngle = radians - diagonalAngle
    val secondX = (Math.cos(secondAngle) * radius).toFloat()
    val secondY = (Math.sin(secondAngle) * radius).toFloat()
    val corners = ArrayList<PointF>()
    corners.add(PointF(firstX, firstY))
    corners.add(PointF(secondX, secondY))
    corners.add(PointF(-firstX, -firstY))
    corners.add(PointF(-secondX, -secondY))
    return corners
}

/**
 * Returns the size of the bounding box of a rect of the given size rotated by the given degrees.
 */
fun getRotatedSize(size: Size, degrees: Float): Size {
    val radians = Math.toRadians(degrees.toDouble())
    // Example: a 4x2 size rotated by 90 degrees gives 2x4, and a 2x2 square rotated by 45 degrees
    // gives about 2.83x2.83.
    val rotatedWidth = (Math.abs(Math.sin(radians) * size.height) + Math.abs(Math.cos(radians) * size.width)).toFloat()
    val rotatedHeight = (Math.abs(Math.cos(radians) * size.height) + Math.abs(Math.sin(radians) * size.width)).toFloat()
    return Size(rotatedWidth, rotatedHeight)
}

fun PageRectProvider?.toRectF(): RectF? {
    return this?.let { RectF(it.left, it.top, it.right, it.bottom) }
}

fun <T : Enum<T>> fromFlags(value: Long, clazz: Class<T>, default: T?): EnumSet<T>? {
    val result = EnumSet.noneOf<T>(clazz)
    val enumConstants = clazz.enumConstants!!
    for (i in enumConstants.indices) {
        // Bit i selects the enum constant with ordinal i. Example: value 5 (binary 101) selects
        // ordinals 0 and 2.
        if ((1.shl(i).toLong()) and value != 0L) {
            result.add(enumConstants[i])
        }
    }
    if (default != null && result.isEmpty()) {
        result.add(default)
    }

    // Return null if no flag is set and no default was given.
    return if (result.isEmpty()) null else result
}

fun <T : Enum<T>> T?.enumOrdinalOrDefault(default: T): Short {
    // A null receiver falls back to the ordinal of default. Ordinals are narrowed to Short.
    return (this?.ordinal ?: default.ordinal).toShort()
}

fun <T : Enum<T>> T?.enumOrdinalAsShort(): Short? {
    return if (this != null) {
        this.ordinal.toShort()
    } else {
        null
    }
}

fun Context.resolveColorAttr(@AttrRes attr: Int, @ColorRes backup: Int): Int {
    val outValue = TypedValue()
    return if (theme.resolveAttribute(attr, outValue, true)) {
        outValue.data
    } else {
        ContextCompat.getColor(this, backup)
    }
}

/** The colour at index of a styled attribute array, else the theme's colour attribute, else backup. */
fun getColorOrDefault(typedArray: TypedArray, context: Context, index: Int, @AttrRes attr: Int, @ColorRes backup: Int): Int =
    typedArray.getColor(index, context.resolveColorAttr(attr, backup))

/** The colour at index of a styled attribute array, else the colour resource fallback. */
fun getColorOrFallback(typedArray: TypedArray, context: Context, index: Int, @ColorRes fallback: Int): Int =
    typedArray.getColor(index, ContextCompat.getColor(context, fallback))

fun Context.getThemeAttributeValue(@AttrRes attr: Int): Int {
    val outValue = TypedValue()
    // If the attribute does not resolve, the value of the fresh TypedValue is returned.
    theme.resolveAttribute(attr, outValue, true)
    return outValue.data
}

fun Context.getDefaultBackgroundColor(): Int {
    return resolveColorAttr(
            android.R.attr.colorBackground,
            R.color.pspdf__default_background_color)
}

fun Context.getThemeResourceId(@AttrRes attrId: Int, defaultValue: Int): Int {
    val typedArray = this.theme.obtainStyledAttributes(intArrayOf(attrId))
    val typeId = typedArray.getResourceId(0, defaultValue)
    // The array must not be read after this call.
    typedArray.recycle()
    return typeId
}

fun TypedArray.getColor(context: Context, index: Int, @AttrRes attr: Int, @ColorRes defaultColorRes: Int): Int {
    // An explicit value in the array wins, then the theme attribute, then the color resource.
    return if (hasValue(index) && isColorType(index)) {
        getColor(index, 0)
    } else {
        val outValue = TypedValue()
        if (context.theme.resolveAttribute(attr, outValue, true)) {
            outValue.data
        } else {
            ContextCompat.getColor(context, defaultColorRes)
        }
    }
}

fun TypedArray.getColor(context: Context, index: Int, @ColorRes defaultColorRes: Int): Int {
    return if (hasValue(index) && isColorType(index)) {
        getColor(index, 0)
    } else {
        ContextCompat.getColor(context, defaultColorRes)
    }
}

fun TypedArray.isColorType(index: Int): Boolean {
    val outValue = TypedValue()
    if (getValue(index, outValue)) {
        val type = outValue.type
        // Null, any integer type (which includes color ints) and string types count as colors.
        if (type == TypedValue.TYPE_NULL ||
                type >= TypedValue.TYPE_FIRST_INT && type <= TypedValue.TYPE_LAST_INT ||
                outValue.type == TypedValue.TYPE_STRING) {
            return true
        }
    }
    return false
}

fun RectF.roundedRectPath(rx: Float, ry: Float, outPath: Path?): Path {
    val left = this.left
    val top = this.top
    val right = this.right
    val bottom = this.bottom
    // Clamp the radii to half the width/height so the corners don't overlap.
    val rxClamp = clampFloat(rx, 0f, (right - left) / 2f)
    val ryClamp = clampFloat(ry, 0f, (bottom - top) / 2f)

    // A passed outPath is appended to, not reset, so any contours it already holds are kept.
    val path = outPath ?: Path()

    if (rxClamp == 0f && ryClamp == 0f) {
        path.moveTo(left, bottom)
        path.lineTo(left, top)
        path.lineTo(right, top)
        path.lineTo(right, bottom)
        path.close()
        return path
    }

    path.apply {
        // The corners are approximated with cubic Bézier curves.
        val kappaX = 0.44771528f * rxClamp
        val kappaY = 0.44771528f * ryClamp
        moveTo(left + rxClamp, bottom)
        cubicTo(left + kappaX, bottom, left, bottom - kappaY, left, bottom - ryClamp)
        lineTo(left, top + ryClamp)
        cubicTo(left, top + kappaY, left + kappaX, top, left + rxClamp, top)
        lineTo(right - rxClamp, top)
        cubicTo(right - kappaX, top, right, top + kappaY, right, top + ryClamp)
        lineTo(right, bottom - ryClamp)
        cubicTo(right, bottom - kappaY, right - kappaX, bottom, right - rxClamp, bottom)
        lineTo(left + rxClamp, bottom)
        close()
    }

    return path
}

/**
 * Checks if value equals null and throws an [IllegalArgumentException] if so.
 */
fun <T> T?.checkNotNull(argument: String?) {
    // Delegates with no extra message, so only the argument name appears.
    this.checkNotNull(argument, null)
}

/**
 * Checks if value equals null and throws an [IllegalArgumentException] if so with an additional message.
 */
fun <T> T?.checkNotNull(argument: String?, message: String?) {
    if (this == null) {
        var m = "Argument '$argument' may not be null."
        if (message != null)
            m += " $message"
        throw IllegalArgumentException(m)
    }
}

/**
 * Checks if a collection is either null or empty and throws an [IllegalArgumentException] if so.
 */
fun Collection<*>?.checkNotEmpty(message: String?) {
    // Null and empty are rejected alike.
    if (this == null || this.isEmpty()) throw IllegalArgumentException(message)
}

/**
 * Checks if an array is either null or empty and throws an [IllegalArgumentException] if so.
 */
fun Array<*>?.checkNotEmpty(message: String?) {
    if (this == null || this.isEmpty()) throw IllegalArgumentException(message)
}

/**
 * Checks that the collection contains no null elements.
 * Throws an [IllegalArgumentException] if a null element was part of the collection.
 */
fun Collection<*>.checkNoNullElements(message: String?) {
    for (element in this) {
        if (element == null) {
            throw IllegalArgumentException(message)
        }
    }
}

/**
 * Checks if the given expression is true. Throws an [IllegalStateException] if not.
 */
fun checkState(expression: Boolean, argument: String?) {
    if (!expression) {
        throw IllegalStateException(argument)
    }
}

/**
 * Formats a message with the given arguments, appends the stack trace of the exception
 * and returns the resulting string.
 *
 * @param throwable An optional exception whose stack trace is appended.
 * @param message The message that will be processed.
 * @param messageArguments The arguments used to format the message.
 * @return If message is not null, a fully formatted message, the stack trace of the exception otherwise.
 */
fun formatMessageWithStack(
        throwable: Throwable?,
        message: String?,
        messageArguments: Array<out Any?>
): String? =
        if (message != null) {
            // Formatting is skipped without arguments, so a message containing '%' stays as is.
            var formattedMessage = if (messageArguments.isNotEmpty()) {
                message.format(*messageArguments)
            } else {
                message
            }
            // Only processing if the throwable is not null, otherwise message is all we've got!
            throwable?.let { formattedMessage += "\n" + Log.getStackTraceString(throwable) }
            formattedMessage
        } else {
            // With no message, only the stack trace is returned.
            Log.getStackTraceString(throwable)
        }

@Throws(CertificateEncodingException::class)
fun X509Certificate.parseCertificate(allowCa: Boolean): NativeX509Certificate {
    // Without allowCa the option set is empty.
    val options =
            if (allowCa) EnumSet.of(NativeX509ParseOptions.ALLOWCACERTIFICATES)
            else EnumSet.noneOf(NativeX509ParseOptions::class.java)

    // Fails with CertificateEncodingException when the native parser returns null.
    return NativeX509Certificate.createFromRawCertificate(encoded, options) ?: throw CertificateEncodingException("Couldn't convert certificate!")
}

fun encodeInteger(value: Int?, writer: FlatBufferBuilder): Int? {
    return if (value != null) {
        writer.prep(4, 4)
        writer.putInt(value.toLong().toInt())
        writer.offset()
    } else {
        null
    }
}

fun encodeRect(rect: RectF?, writer: FlatBufferBuilder): Int? {
    return if (rect != null) {
        val left = rect.left
        val bottom = rect.bottom
        val right = rect.right
        val top = rect.top
        // Values are written in the order top, right, bottom, left, and a reader must expect the
        // same order.
        writer.prep(4, 16)
        writer.putFloat(top)
        writer.putFloat(right)
        writer.putFloat(bottom)
        writer.putFloat(left)
        writer.offset()
    } else {
        null
    }
}

fun List<RectF>.copy(): List<RectF> {
    // Each rect is copied, so changing a copy leaves the source list untouched.
    return map { RectF(it) }
}

/**
 * Returns the distance from point to rect. If the point is inside the rect, the distance to the nearest edge is returned.
 */
infix fun PointF.distanceToRect(r: RectF): Float {
    // Example: for rect (0,0,10,10) and point (13,14), xDiff is 3 and yDiff is 4. The point is
    // outside both spans, so the result is the corner distance, 5.
    val xDiff = min(abs(x - r.left), abs(x - r.right))
    val yDiff = min(abs(y - r.top), abs(y - r.bottom))
    // We test if the point lies inside the rect.
    if (r.contains(x, y)) {
        return min(xDiff, yDiff)
    }
    // The point lies within the horizontal span of the rect, so only the vertical gap counts.
    if (!(x > r.right) && !(x < r.left)) {
        return yDiff
    }
    if (y > r.top && y < r.bottom) {
        return xDiff
    }
    return sqrt(yDiff * yDiff + xDiff * xDiff)
}

/**
 * @return The union of the given rects. Invalid rects after the first one are skipped.
 */
fun unionOfRects(rects: List<RectF>): RectF {
    // An empty list is rejected, since the union needs a starting rect.
    if (rects.isEmpty()) throw IllegalArgumentException("List of rects may not be empty.")

    val result = RectF(rects[0])
    for (i in 1 until rects.size) {
        val src = rects[i]
        // Do not cause weird bounding box with invalid rects.
        if (!(src.left < src.right && src.bottom < src.top)) continue

        if (!(result.left < result.right && result.bottom < result.top)) {
            result.left = src.left
            result.top = src.top
            result.right = src.right
            result.bottom = src.bottom
        } else {
            // Widening keeps the same convention: a larger top and a smaller bottom extend the
            // box.
            if (result.left > src.left) result.left = src.left
            if (result.top < src.top) result.top = src.top
            if (result.right < src.right) result.right = src.right
            if (result.bottom > src.bottom) result.bottom = src.bottom
        }
    }
    return result
}
