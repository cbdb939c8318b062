/*
 * Splits a character sequence into an unmodifiable list of strings and leaves the separator search
 * to a Strategy. split asks the strategy for an iterator, a SplittingIterator subclass that
 * supplies separatorStart and separatorEnd. computeNext walks the text between separators, trims
 * characters matched by the trimmer and yields each piece. The public constructor sets
 * CharMatcher.none as the trimmer. The iterator copies that trimmer but fixes its own
 * omitEmptyStrings to false and its limit to Integer.MAX_VALUE.
 */
package o;

import com.google.common.base.CharMatcher;
import com.google.common.collect.AbstractIterator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class Splitter {
    final int limit;
    final boolean omitEmptyStrings;
    final CharMatcher trimmer;
    private final Strategy strategy;

    interface Strategy {
        Iterator<String> iterator(Splitter splitter, CharSequence charSequence);
    }

    abstract static class SplittingIterator extends AbstractIterator {
        final CharSequence sequence;
        private int limit;
        private boolean omitEmptyStrings;
        private int offset = 0;
        private CharMatcher trimmer;

        /**
         * Returns the index just past the separator that starts at i.
         */
        abstract int separatorEnd(int i);

        /**
         * Returns where the next separator begins at or after i, or -1 when none remains.
         */
        abstract int separatorStart(int i);

        protected SplittingIterator(Splitter splitter, CharSequence charSequence) {
            this.trimmer = splitter.trimmer;
            this.omitEmptyStrings = false;
            this.limit = Integer.MAX_VALUE;
            this.sequence = charSequence;
        }

        @Override
        public final Object computeNext() {
            String str;
            int i;
            int i2;
            // i3 is where the current piece starts, i2 where it ends, and i is the position after
            // its separator.
            int i3 = this.offset;
            while (true) {
                int i4 = this.offset;
                if (i4 != -1) {
                    int separatorStart = separatorStart(i4);
                    // With no separator left, the last piece runs to the end of the text, and
                    // offset -1 ends iteration on the next call. Splitting "a," on ',' yields "a"
                    // and then a trailing "".
                    if (separatorStart == -1) {
                        i2 = this.sequence.length();
                        this.offset = -1;
                        i = i2;
                    } else {
                        i = separatorEnd(separatorStart);
                        this.offset = i;
                        i2 = separatorStart;
                    }
                    int i5 = this.offset;
                    if (i5 == i3) {
                        // empty separator match: step one character forward
                        this.offset = i5 + 1;
                        // Stepping past the end of the text means no input is left.
                        if (this.offset > this.sequence.length()) {
                            this.offset = -1;
                        }
                    } else {
                        // Trims matched characters from both ends without letting the two bounds
                        // cross. With a whitespace trimmer, " ab " between separators becomes
                        // "ab".
                        while (i3 < i2 && this.trimmer.matches(this.sequence.charAt(i3))) {
                            i3++;
                        }
                        while (i2 > i3 && this.trimmer.matches(this.sequence.charAt(i2 - 1))) {
                            i2--;
                        }
                        // An empty piece is skipped only when omitEmptyStrings is set. A skipped
                        // piece moves the start past its separator and the loop searches again.
                        if (!this.omitEmptyStrings || i3 != i2) {
                            // When the limit reaches one, this piece takes the rest of the text,
                            // later separators included, and is trimmed again at its new end.
                            if (this.limit == 1) {
                                i2 = this.sequence.length();
                                this.offset = -1;
                                while (i2 > i3 && this.trimmer.matches(this.sequence.charAt(i2 - 1))) {
                                    i2--;
                                }
                            } else {
                                this.limit--;
                            }
                            // Example: "a,b" split on ',' yields [0,1)="a" with offset 2, then
                            // [2,3)="b" with offset -1.
                            str = this.sequence.subSequence(i3, i2).toString();
                            break;
                        } else {
                            i3 = i;
                        }
                    }
                } else {
                    // endOfData marks the iterator as finished, and AbstractIterator then reports
                    // no next element.
                    str = (String) endOfData();
                    break;
                }
            }
            return str;
        }
    }

    public Splitter(Strategy strategy) {
        this(strategy, CharMatcher.none());
    }

    private Splitter(Strategy strategy, CharMatcher trimmer) {
        this.strategy = strategy;
        this.omitEmptyStrings = false;
        this.trimmer = trimmer;
        this.limit = Integer.MAX_VALUE;
    }

    public final List<String> split(CharSequence charSequence) {
        // Null input fails at once with NullPointerException, before the strategy builds any
        // iterator.
        Objects.requireNonNull(charSequence);
        Iterator strategyIterator = this.strategy.iterator(this, charSequence);
        List arrayList = new ArrayList();
        while (strategyIterator.hasNext()) {
            arrayList.add(strategyIterator.next());
        }
        return Collections.unmodifiableList(arrayList);
    }
}
