package o;

import com.pspdfkit.instant.exceptions.InstantException;

/**
 * Stand-in for the PDF library's internals (not served): a listener of an
 * Instant document's authentication (com.pspdfkit.framework.AuthenticationListener).
 */
public abstract class InstantAuthenticationListener {
    public abstract void onAuthenticationFailed(InstantDocument source, InstantException instantException);

    public abstract void onAuthenticationFinished(InstantDocument source, String jwt);
}
