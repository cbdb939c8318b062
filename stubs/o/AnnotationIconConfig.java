package o;

import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: how the note icon
 * beside an annotation that carries a note is drawn (its drawable and size).
 */
public class AnnotationIconConfig {
    public final int iconResId = com.pspdfkit.R.drawable.pspdf__ic_note_comment;
    /** The icon's size, in pixels (16 dp). */
    public final int iconSize;

    public AnnotationIconConfig(Context context) {
        iconSize = Math.round(16 * context.getResources().getDisplayMetrics().density);
    }
}
