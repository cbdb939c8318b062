/*
 * Singleton predicate that accepts only AbsoluteSizeSpan or RelativeSizeSpan instances; null and
 * anything else are rejected. test delegates to matches, so both always give the same answer.
 */
package o;

import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

public final class SizeSpanFilter implements ObjectPredicate {
    public static final SizeSpanFilter INSTANCE;
    
    private SizeSpanFilter() {
        super();
    }
    
    @Override
    public final boolean matches(final Object o) {
        return o instanceof AbsoluteSizeSpan || o instanceof RelativeSizeSpan;
    }
    
    @Override
    public final boolean test(final Object o) {
        return this.matches(o);
    }
    
    static {
        INSTANCE = new SizeSpanFilter();
    }
}
