package com.pspdfkit.configuration.policy;

/**
 * Stand-in for the PDF library's public API (not served): the policy that decides which user
 * actions the viewer allows; its members are written as their callers come into the build.
 */
public abstract class ApplicationPolicy {
}
