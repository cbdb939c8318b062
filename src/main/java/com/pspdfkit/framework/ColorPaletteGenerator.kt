/*
 * Builds a color list from one base color in HSL space. A base with zero saturation yields size
 * grays evenly spaced from black to white, e.g. size 3 gives lightness 0, 0.5, 1. Any other base
 * yields 2 × size colors: a lightness ramp of the base hue, then a hue sweep at the base
 * lightness.
 */
package com.pspdfkit.framework

import androidx.core.graphics.ColorUtils

class ColorPaletteGenerator {
    fun generateColorPalette(baseColor: Int, size: Int): List<Int> {
        val baseHsv = FloatArray(3)
        ColorUtils.colorToHSL(baseColor, baseHsv)
        // Without saturation the palette is a lightness ramp from black to white.
        if (baseHsv[1] == 0.0f) {
            val palette = ArrayList<Int>()
            var l = 0.0f
            val delta = 1.0f / (size - 1).toFloat()
            for (i in 0 until size) {
                palette.add(ColorUtils.HSLToColor(floatArrayOf(0.0f, 0.0f, l)))
                l += delta
            }
            return palette
        }
        val palette2 = ArrayList<Int>()
        var defaultL = baseHsv[2]
        if (baseHsv[2] <= 0.1f || baseHsv[2] >= 0.9f) {
            defaultL = 0.5f
        }
        // Lightness variations of the base color, followed by hue variations around it.
        val half = size / 2
        // The ramp climbs from 0.1 to defaultL in half steps, then on to 0.9; size 4 with defaultL
        // 0.5 gives 0.1, 0.3, 0.5, 0.9.
        val minStep = (defaultL - 0.1f) / half.toFloat()
        val maxStep = (0.9f - defaultL) / ((size - half) - 1).toFloat()
        var l2 = 0.1f
        for (i2 in 0 until size) {
            palette2.add(ColorUtils.HSLToColor(floatArrayOf(baseHsv[0], baseHsv[1], l2)))
            l2 += if (i2 < half) minStep else maxStep
        }
        // Hues span 160 degrees starting 80 below the base; adding 360 before the modulo wraps
        // negative values, so base 20 starts at 300.
        val hueForSize = 160.0f / size.toFloat()
        var hue = baseHsv[0] - 80.0f
        for (i3 in 0 until size) {
            palette2.add(ColorUtils.HSLToColor(floatArrayOf((hue + 360.0f) % 360.0f, baseHsv[1], baseHsv[2])))
            hue += hueForSize
        }
        return palette2
    }
}
