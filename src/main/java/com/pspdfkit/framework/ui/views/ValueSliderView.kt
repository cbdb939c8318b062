/*
 * Vertical view pairing a labelled seek bar with a numeric edit field, so that both show the same
 * integer within a configured range. setup must run first: it stores the bounds and offsets the
 * seek bar so that progress 0 means the minimum. It also wires both widgets to setValue, which
 * updates the two displays and reports user changes through listener.
 */
package com.pspdfkit.framework.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import com.pspdfkit.framework.clampInt
import com.prirero.gocab17.R
import common.UnitEditText

/**
 * View containing slider and edit number field.
 */
class ValueSliderView : LinearLayout {

    private val labelView: TextView
    private val seekBar: SeekBar
    private val unitEditText: UnitEditText
    private var minValue: Int = 0
    private var maxValue: Int = 0

    /**
     * Seek bar progress counts from zero, so the minimum is added back; with min 10 and progress
     * 5, the value is 15.
     */
    val value: Int
        get() = seekBar.progress + minValue

    var listener: ((Int) -> Unit)? = null

    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : super(context, attrs, defStyleAttr) {
        // Layout holding the label, the seek bar and the unit edit text.
        LayoutInflater.from(context).inflate(2131624318, this)
        orientation = LinearLayout.VERTICAL
        labelView = findViewById<TextView>(R.id.pspdf__sliderLabel) as TextView
        seekBar = findViewById<SeekBar>(R.id.pspdf__sliderSeekBar) as SeekBar
        unitEditText = findViewById<UnitEditText>(R.id.pspdf__sliderUnitEditText) as UnitEditText
    }

    fun setup(label: String, min: Int, max: Int, unit: Int) {
        minValue = min
        maxValue = max
        labelView.text = label
        unitEditText.setUnitLabel("%d", unit, min, max, object : UnitEditText.OnValueSetListener {
            override fun onValueSet(editText: UnitEditText, value: Int) {
                setValue(value)
            }
        })
        // The bar spans only the width of the range; min 10 and max 50 give a bar max of 40.
        seekBar.max = max - min
        seekBar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                val value = clampInt(progress + min, min, max)
                setValue(value, fromUser)

                // While the edit field has focus, its text is selected up to where the unit suffix
                // starts, so typing replaces only the number.
                if (unitEditText.hasFocus()) {
                    unitEditText.setSelection(0, unitEditText.text.toString().lastIndexOf(unitEditText.unitSuffix))
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {}

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
        setValue(unit, false)
    }

    /**
     * Values from the user are clamped to the stored range and passed to listener; programmatic
     * values skip both steps and are shown as given.
     */
    fun setValue(value: Int, fromUser: Boolean = true) {
        var value = value
        if (fromUser) {
            value = clampInt(value, minValue, maxValue)
        }
        this.seekBar.progress = value - minValue
        this.unitEditText.setTextToFormat(value)
        if (fromUser) {
            listener?.invoke(value)
        }
    }
}
