package o;

import com.pspdfkit.configuration.policy.ApplicationPolicy;

/**
 * Stand-in for the PDF library's default application policy (not served), the one the viewer
 * uses until the app sets another.
 */
public class DefaultApplicationPolicy extends ApplicationPolicy {
    /** Every action is allowed until the app sets a policy of its own. */
    @Override
    public boolean isAllowed(PolicyEvent event) {
        return true;
    }
}
