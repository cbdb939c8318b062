package com.pspdfkit.framework;

/**
 * Stand-in for the PDF library's internals (not served): the signal a provider registry emits when
 * its providers change; it carries nothing.
 */
final class ChangeSignal {
}
