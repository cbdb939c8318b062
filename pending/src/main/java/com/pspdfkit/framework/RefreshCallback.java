package com.pspdfkit.framework;

import internal.ValueConsumer;

final class RefreshCallback<T> implements ValueConsumer {
      final RedactionProcessorFragment annotationController;

      RefreshCallback(final RedactionProcessorFragment annotationController) {
            this.annotationController = annotationController;
      }

      /**
       * Ignores the emitted value; each emission calls the fragment accessor with false and 1.
       */
      @Override
      public final void accept(final Object o) {
            RedactionProcessorFragment.access$4900(this.annotationController, false, 1);
      }
}
