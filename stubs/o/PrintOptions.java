package o;

/**
 * Stand-in for the PDF library's public API (not served): the options a
 * document is printed with; the print event reads its processing mode.
 */
public final class PrintOptions {
    /** How annotations are treated on the printed pages. */
    public enum ProcessingMode { FLATTEN }

    public final ProcessingMode processingMode = ProcessingMode.FLATTEN;
}
