package o;

/**
 * Stand-in for the PDF library's internals (not served): the theme of the note hint icons, with the
 * values o/NoteHintDrawable reads (intrinsic or given size, colour and alpha).
 */
public final class NoteHintTheme {
    public final boolean useIntrinsicSize;
    public final int iconWidth;
    public final int iconHeight;
    public final int iconColor;
    public final int iconAlpha;

    public NoteHintTheme(boolean useIntrinsicSize, int iconWidth, int iconHeight, int iconColor, int iconAlpha) {
        this.useIntrinsicSize = useIntrinsicSize;
        this.iconWidth = iconWidth;
        this.iconHeight = iconHeight;
        this.iconColor = iconColor;
        this.iconAlpha = iconAlpha;
    }
}
