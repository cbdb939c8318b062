/*
 * Finds separators for the splitting iterator by locating the next character that the strategy's
 * matcher accepts.
 */
package o;

final class CharSeparatorIterator extends Splitter.SplittingIterator {
    private CharSeparatorStrategy strategy;

    CharSeparatorIterator(CharSeparatorStrategy strategy, Splitter splitter, CharSequence charSequence) {
        super(splitter, charSequence);
        this.strategy = strategy;
    }

    @Override
    final int separatorStart(int i) {
        return this.strategy.separator.indexIn(this.sequence, i);
    }

    @Override
    final int separatorEnd(int i) {
        // Each matched separator is one character long, so the next piece starts right after it.
        return i + 1;
    }
}
