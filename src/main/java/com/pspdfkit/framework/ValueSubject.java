/*
 * Adds nothing to withAdditionalKeySerializers, so all behavior is inherited.
 */
package com.pspdfkit.framework;

import o.withAdditionalKeySerializers;

public class ValueSubject<T> extends withAdditionalKeySerializers<T> {
}
