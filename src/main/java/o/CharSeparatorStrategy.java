/*
 * Splitting strategy that treats every character accepted by its CharMatcher as a separator,
 * building a fresh iterator over the sequence on each call.
 */
package o;

import com.google.common.base.CharMatcher;

import java.util.Iterator;

public final class CharSeparatorStrategy implements Splitter.Strategy {
    final CharMatcher separator;

    public CharSeparatorStrategy(CharMatcher separator) {
        this.separator = separator;
    }

    @Override
    public final Iterator iterator(Splitter splitter, CharSequence charSequence) {
        return new CharSeparatorIterator(this, splitter, charSequence);
    }
}
