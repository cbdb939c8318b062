/*
 * Base for `Flowable` operators that wrap one upstream source. A null source throws
 * `NullPointerException` with the message "source is null".
 */
package o;

import io.reactivex.Flowable;
import io.reactivex.internal.functions.ObjectHelper;

public abstract class SourceMapper<T, R> extends Flowable<R> {
    public final Flowable<T> source;

    public SourceMapper(Flowable<T> source) {
        this.source = ObjectHelper.requireNonNull(source, "source is null");
    }
}
