package o

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import kotlin.jvm.functions.Function3

internal class InitialPaddingInsetsListener(
    /**
     * The function invoked with the view, the insets and the initial padding.
     */
    private val which: Function3<View, WindowInsetsCompat, InitialPadding, Unit>,
    /**
     * The initial padding passed to the function.
     */
    private val set: InitialPadding
) : OnApplyWindowInsetsListener {
    /**
     * The insets go back unchanged, so they are not consumed, and every call gets the same initial
     * padding.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        which.invoke(view, insets, set)
        return insets
    }
}
