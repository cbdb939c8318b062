package o

import app.BaseRowInfoInflater as BaseRowInflater
import com.prirero.android.ui.inflaters.TextRowInfo
import com.prirero.android.ui.inflaters.rowinfo.BaseRowInfo
import com.prirero.android.ui.inflaters.rowinfo.RowInfo
import com.prirero.android.utils.RenderValues
import java.util.concurrent.Executor

/**
 * Class which extends BaseRowInflater for simple body rows. Uses [TextRowInfo] object to render
 * values.
 *
 * @see TextRowInfo
 */
class BodyRowInflater : BaseRowInflater<BaseRowInfo>() {

    /**
     * Override of BaseRowInflater method. Calculates the base row and renders the body key.
     *
     * @see BaseRowInflater.preCalculateBaseRow
     */
    override fun preCalculateBaseRow(values: RenderValues): BaseRowInfo {
        // The cast holds only while createInfoObject and newBaseRowInfo both return TextRowInfo;
        // changing either makes this throw.
        val info = super.preCalculateBaseRow(values) as TextRowInfo
        info.body = renderString(values, "body")
        return info
    }

    /**
     * Override of BaseRowInflater method. Creates a TextRowInfo Object for us to populate.
     *
     * @see BaseRowInflater.createInfoObject
     */
    override fun createInfoObject(): RowInfo {
        return TextRowInfo("")
    }

    /**
     * Override of BaseRowInflater method. Calculates the base row and renders the body key.
     *
     * @see BaseRowInflater.preCalculateRow
     */
    override fun preCalculateRow(values: RenderValues): RowInfo {
        // Runs the full calculation, so the body is already rendered during pre-calculation.
        return preCalculateBaseRow(values) as TextRowInfo
    }

    /**
     * Must stay a TextRowInfo, since calculateRow casts the base result to it.
     */
    override fun createRowInfo(): BaseRowInfo {
        return TextRowInfo("")
    }

    /**
     * Bundles an [Executor] with its related handlers.
     */
    class Config private constructor() {
        @JvmField
        var executor: Executor? = null

        @JvmField
        var changeCallback: ChangeCallback? = null

        @JvmField
        var cancelHandler: CancelHandler? = null

        @JvmField
        var childMeasurer: ChildMeasurer? = null

        @PrimaryConstructor
        constructor(
            executor: Executor?,
            changeCallback: ChangeCallback?,
            cancelHandler: CancelHandler?,
            childMeasurer: ChildMeasurer?
        ) : this() {
            this.executor = executor
            this.changeCallback = changeCallback
            this.cancelHandler = cancelHandler
            this.childMeasurer = childMeasurer
        }
    }
}
