package com.pspdfkit.configuration.policy;

/**
 * Stand-in for the PDF library's public API (not served): the policy that decides which user
 * actions the viewer allows; its members are written as their callers come into the build.
 */
public abstract class ApplicationPolicy {
    /** Whether the user may do the action. */
    public abstract boolean isAllowed(PolicyEvent event);

    /** The user actions that a policy decides on. */
    public enum PolicyEvent {
        TEXT_COPY_PASTE
    }
}
