package o;

import java.util.Iterator;

/**
 * Strategy that splits wherever the filter matches a single character.
 */
public final class CharSeparatorStrategy implements Splitter.Strategy {
    final CharFilter separator;

    public CharSeparatorStrategy(CharFilter separator) {
        this.separator = separator;
    }

    @Override
    public final Iterator iterator(Splitter splitter, CharSequence charSequence) {
        return new CharSeparatorIterator(this, splitter, charSequence);
    }
}
