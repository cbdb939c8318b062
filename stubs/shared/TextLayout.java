package shared;

import android.text.TextPaint;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: how a text box's
 * text is laid out (its paint), which its box is fitted to.
 */
public class TextLayout {
    public final TextPaint paint;

    public TextLayout(TextPaint paint) {
        this.paint = paint;
    }
}
