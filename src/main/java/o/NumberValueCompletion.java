/*
 * Adds no members to BaseContract and serves only as a named subtype of it.
 */
package o;

import app.BaseContract;

public interface NumberValueCompletion extends BaseContract {
}
