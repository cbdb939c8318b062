/*
 * Callback with separate failure and success handlers, each returning a boolean.
 */
package o;

import com.bumptech.glide.load.engine.GlideException;

public interface ResultCallback<R> {
    boolean onFailure(GlideException glideException);

    boolean onSuccess(R r);
}
