package o;

import com.pspdfkit.instant.exceptions.InstantException;

/**
 * Stand-in for the PDF library's internals (not served), under the tree's name: a listener of an
 * Instant document's authentication (com.pspdfkit.framework.AuthenticationListener).
 */
public abstract class includeRawValue {
    public abstract void onAuthenticationFailed(includeNull source, InstantException instantException);

    public abstract void onAuthenticationFinished(includeNull source, String jwt);
}
