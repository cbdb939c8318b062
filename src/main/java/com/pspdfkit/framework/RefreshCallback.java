/*
 * Rx consumer that ignores the value it receives and calls
 * RedactionProcessorFragment.resetFragmentDefault on the held fragment with false and 1.
 */
package com.pspdfkit.framework;

import io.reactivex.functions.Consumer;

final class RefreshCallback<T> implements Consumer {
      final RedactionProcessorFragment annotationController;

      RefreshCallback(final RedactionProcessorFragment annotationController) {
            this.annotationController = annotationController;
      }

      @Override
      public final void accept(final Object o) {
            RedactionProcessorFragment.resetFragmentDefault(this.annotationController, false, 1);
      }
}
