package o;

import android.content.Context;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: the context a
 * document is printed from.
 */
public final class PrintContext {
    public final Context context;

    public PrintContext(Context context) {
        this.context = context;
    }
}
