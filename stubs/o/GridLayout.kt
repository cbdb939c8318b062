// Stand-in for the TextDrawable library (com.amulyakhare:textdrawable, not served) under the names that
// o/InitialsAvatarLayout gives its builder (builder, beginConfig, width, height, endConfig, round and
// build(text, color)), over the stand-in in stubs/com/amulyakhare/textdrawable.
package o

import android.graphics.drawable.Drawable
import com.amulyakhare.textdrawable.TextDrawable

object GridLayout {
    /** The builder; its byte argument is not used. */
    class RemoteActionCompatParcelizer(@Suppress("UNUSED_PARAMETER") unused: Byte) {
        private var width = -1
        private var height = -1

        fun write() = this

        fun AudioAttributesCompatParcelizer(width: Int) = apply { this.width = width }

        fun IconCompatParcelizer(height: Int) = apply { this.height = height }

        fun read() = this

        fun RemoteActionCompatParcelizer() = this

        /** A round badge of the given size with the text in white on the colour. */
        fun RemoteActionCompatParcelizer(text: String, color: Int): Drawable =
            TextDrawable.builder().buildRound(text, color).apply {
                intrinsicWidth = width
                intrinsicHeight = height
            }
    }
}
